/*
 * Contract for an authentication mode: report which mode it is and write its connection properties
 * into a map the caller supplies.
 */
package com.quabevel.pro.ms.base.authentifiaction;

import com.quabevel.pro.ms.base.enums.MsAuthentication;

import java.util.Map;

public interface MsAuthenticationParameters {
    MsAuthentication getAuthentication();

    void fillParameters(Map<String, Object> properties);
}
