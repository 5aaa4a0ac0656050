/*
 * Logs in to a remote URL with credentials and returns session cookies, which later calls,
 * including logout, send back.
 */
package com.quabevel.pro.transfer.outbound.core;

import com.quabevel.pro.transfer.outbound.core.communication.CookieValue;

import java.util.List;

public interface Authenticator {

    List<CookieValue> login(final String url, final String username, final String password);

    void logout(final String url, final List<CookieValue> cookies);

}
