/*
 * Implements user-and-password authentication: the constructor reads both values from the
 * connection parameters once, and fillParameters later copies them into the driver property map.
 * It also serves as a UserSource through getUser.
 */
package com.quabevel.pro.ms.base.authentication;

import com.quabevel.amp.platformplugin.connectioninfo.UserSource;
import com.quabevel.pro.common.utils.ValueUtils;
import com.quabevel.pro.ms.base.enums.MsAuthentication;
import com.quabevel.pro.platform.commonapi.connection.CommonParameters;
import com.quabevel.pro.platform.commonapi.connection.ConnectionParameters;
import com.quabevel.pro.platform.commonapi.connection.SecurityParameters;
import com.quabevel.pro.platform.commonapi.connection.info.ProviderConnectionDriverVersion;

import java.util.Map;

public class MsStandardAuthentication implements MsAuthenticationParameters, UserSource {
    private final String user;
    private final String password;

    /**
     * Both values pass through ValueUtils.normalizeValue at construction, so every later getter
     * and fillParameters call sees the normalized form.
     */
    public MsStandardAuthentication(final ConnectionParameters connectionParameters) {
        user = ValueUtils.normalizeValue(connectionParameters.getExistingStringValue(CommonParameters.INFO_PARAMETER_USER));
        password = ValueUtils.normalizeValue(connectionParameters.getExistingStringValue(CommonParameters.INFO_PARAMETER_PASSWORD));
    }

    @Override
    public MsAuthentication getAuthentication() {
        return MsAuthentication.STANDARD;
    }

    /**
     * Writes the keys user and password, overwriting any existing entries. driverVersion is
     * ignored, so every driver version gets the same properties.
     */
    @Override
    public void fillParameters(final Map<String, Object> properties, final ProviderConnectionDriverVersion driverVersion) {
        properties.put("user", user);
        properties.put("password", password);
    }

    /**
     * Static, so the factory can collect this parameter set without building an instance.
     */
    public static SecurityParameters getSecurityParameters() {
        return SecurityParameters.USER_AND_PASSWORD;
    }

    @Override
    public String getUser() {
        return user;
    }

    public String getPassword() {
        return password;
    }
}
