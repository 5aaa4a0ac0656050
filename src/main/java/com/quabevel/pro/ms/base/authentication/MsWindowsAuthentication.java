/*
 * Configures integrated Windows authentication purely through driver properties; it holds no
 * credentials and takes no connection parameters.
 */
package com.quabevel.pro.ms.base.authentication;

import com.quabevel.pro.ms.base.enums.MsAuthentication;
import com.quabevel.pro.platform.commonapi.connection.info.ProviderConnectionDriverVersion;

import java.util.Map;

public class MsWindowsAuthentication implements MsAuthenticationParameters {
    private static final String INTEGRATED_SECURITY_PARAMETER = "integratedSecurity";
    private static final String AUTHENTICATION_SCHEME_PARAMETER = "authenticationScheme";


    @Override
    public MsAuthentication getAuthentication() {
        return MsAuthentication.WINDOWS;
    }

    /**
     * Puts integratedSecurity as the string true and authenticationScheme as NativeAuthentication,
     * replacing earlier values, whatever the driver version.
     */
    @Override
    public void fillParameters(final Map<String, Object> properties, ProviderConnectionDriverVersion driverVersion) {
        properties.put(INTEGRATED_SECURITY_PARAMETER, "true");
        properties.put(AUTHENTICATION_SCHEME_PARAMETER, "NativeAuthentication");
    }
}
