/*
 * Sets up integrated Windows sign-in. No user or password is kept, and fillParameters writes only
 * two fixed driver properties.
 */
package com.quabevel.pro.ms.base.authentifiaction;

import com.quabevel.pro.ms.base.enums.MsAuthentication;

import java.util.Map;

public class MsWindowsAuthentication implements MsAuthenticationParameters {
    private static final String INTEGRATED_SECURITY_PARAMETER = "integratedSecurity";
    private static final String AUTHENTICATION_SCHEME_PARAMETER = "authenticationScheme";

    @Override
    public MsAuthentication getAuthentication() {
        return MsAuthentication.WINDOWS;
    }

    @Override
    public void fillParameters(Map<String, Object> properties) {
        // The flag is stored as the text "true" rather than a Boolean object. The next entry
        // chooses native authentication as the scheme.
        properties.put(INTEGRATED_SECURITY_PARAMETER, Boolean.toString(true));
        properties.put(AUTHENTICATION_SCHEME_PARAMETER, "NativeAuthentication");
    }
}
