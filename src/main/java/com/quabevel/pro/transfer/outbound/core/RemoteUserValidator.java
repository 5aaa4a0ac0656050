/*
 * Checks the remote user at a URL using session cookies from a login; connect calls it between
 * login and logout.
 */
package com.quabevel.pro.transfer.outbound.core;

import com.quabevel.pro.transfer.outbound.core.communication.CookieValue;

import java.util.List;

public interface RemoteUserValidator {

    void validate(String url, List<CookieValue> cookies);

}
