package com.quabevel.pro.platform.redshift.core.connection.auth;

import com.quabevel.amp.platformplugin.connectioninfo.UserSource;
import com.quabevel.pro.platform.commonapi.connection.CommonParameters;
import com.quabevel.pro.platform.commonapi.connection.ConnectionParameters;
import com.quabevel.pro.platform.commonapi.connection.SecurityParameters;

import java.util.Map;

/**
 * Database user and password, sent to the driver as "user" and "password".
 */
public class RedshiftStandardAuthentication implements RedshiftAuthenticationParameters, UserSource {

    private final String user;
    private final String password;

    public RedshiftStandardAuthentication(ConnectionParameters connectionParameters) {
        user = connectionParameters.getStringValue(CommonParameters.INFO_PARAMETER_USER).orElse(null);
        password = connectionParameters.getStringValue(CommonParameters.INFO_PARAMETER_PASSWORD).orElse(null);
    }

    public static SecurityParameters getSecurityParameters() {
        return SecurityParameters.USER_AND_PASSWORD;
    }

    @Override
    public void getParameters(Map<String, Object> properties) {
        if (user != null) {
            properties.put("user", user);
        }
        if (password != null) {
            properties.put("password", password);
        }
    }

    @Override
    public boolean isIam() {
        return false;
    }

    @Override
    public String getUser() {
        return user;
    }
}
