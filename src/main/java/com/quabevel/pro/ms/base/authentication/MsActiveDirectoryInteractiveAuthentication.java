/*
 * Interactive directory login reads the user name once from the connection parameters at
 * construction. fillParameters checks the driver version, sets the authentication key and adds the
 * user only when one is known. getUser exposes the same value through the UserSource contract.
 */
package com.quabevel.pro.ms.base.authentication;

import com.quabevel.amp.platformplugin.connectioninfo.UserSource;
import com.quabevel.pro.common.utils.ValueUtils;
import com.quabevel.pro.ms.base.enums.MsAuthentication;
import com.quabevel.pro.ms.base.jdbc.enums.MsPlatformAuthentication;
import com.quabevel.pro.platform.commonapi.connection.CommonParameters;
import com.quabevel.pro.platform.commonapi.connection.ConnectionParameters;
import com.quabevel.pro.platform.commonapi.connection.info.ProviderConnectionDriverVersion;

import java.util.Map;

/**
 * Directory login in a browser window; only the user name (optional) is sent.
 */
public class MsActiveDirectoryInteractiveAuthentication implements MsAuthenticationParameters, UserSource {
    /**
     * Lowest driver version accepted; it is lower than the one the default-credentials method
     * requires.
     */
    static final ProviderConnectionDriverVersion MIN_DRIVER_VERSION = new ProviderConnectionDriverVersion(9, 2);

    /**
     * Null when the user parameter is absent, otherwise the normalized value; fixed for the
     * object's lifetime.
     */
    private final String user;

    public MsActiveDirectoryInteractiveAuthentication(final ConnectionParameters connectionParameters) {
        user = ValueUtils.normalizeValue(connectionParameters.getStringValue(CommonParameters.INFO_PARAMETER_USER).orElse(null));
    }

    @Override
    public MsAuthentication getAuthentication() {
        return MsAuthentication.ACTIVE_DIRECTORY_INTERACTIVE;
    }

    @Override
    public void fillParameters(final Map<String, Object> properties, final ProviderConnectionDriverVersion driverVersion) {
        MsAuthenticationParametersFactory.enforceDriverVersion(getAuthentication(), MIN_DRIVER_VERSION, driverVersion);
        properties.put(CommonParameters.INFO_PARAMETER_AUTHENTICATION.name(),
                MsPlatformAuthentication.ACTIVE_DIRECTORY_INTERACTIVE.getCode());
        // An unknown user adds no "user" key at all rather than a null entry.
        if (user != null) {
            properties.put("user", user);
        }
    }

    /**
     * May be null, matching what fillParameters sent.
     */
    @Override
    public String getUser() {
        return user;
    }
}
