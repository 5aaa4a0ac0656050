/*
 * Writes the driver property for directory login with ambient credentials. After the driver
 * version check it sets only the authentication key, with no user, password or secret.
 */
package com.quabevel.pro.ms.base.authentication;

import com.quabevel.pro.ms.base.enums.MsAuthentication;
import com.quabevel.pro.ms.base.jdbc.enums.MsPlatformAuthentication;
import com.quabevel.pro.platform.commonapi.connection.CommonParameters;
import com.quabevel.pro.platform.commonapi.connection.info.ProviderConnectionDriverVersion;

import java.util.Map;

/**
 * Directory login with the credentials the environment already holds; nothing stored is sent.
 */
public class MsActiveDirectoryDefaultAuthentication implements MsAuthenticationParameters {
    /**
     * Lowest driver version accepted for this login, handed to the shared version check.
     */
    static final ProviderConnectionDriverVersion MIN_DRIVER_VERSION = new ProviderConnectionDriverVersion(12, 2);

    @Override
    public MsAuthentication getAuthentication() {
        return MsAuthentication.ACTIVE_DIRECTORY_DEFAULT;
    }

    /**
     * The version check runs before the map is written, so if it throws, the properties stay as
     * they were.
     */
    @Override
    public void fillParameters(final Map<String, Object> properties, final ProviderConnectionDriverVersion driverVersion) {
        MsAuthenticationParametersFactory.enforceDriverVersion(getAuthentication(), MIN_DRIVER_VERSION, driverVersion);
        properties.put(CommonParameters.INFO_PARAMETER_AUTHENTICATION.name(),
                MsPlatformAuthentication.ACTIVE_DIRECTORY_DEFAULT.getCode());
    }
}
