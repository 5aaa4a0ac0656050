/*
 * Reads the authentication id from the connection parameters and falls back to the standard mode's
 * id when none is set; the private constructor leaves only the static method.
 */
package com.quabevel.pro.platform.oracle.core.connection.auth;

import com.quabevel.pro.platform.commonapi.connection.CommonParameters;
import com.quabevel.pro.platform.commonapi.connection.ConnectionParameters;

public final class OracleAuthenticationParameterUtil {
    private OracleAuthenticationParameterUtil() {
    }

    public static String getAuthenticationId(ConnectionParameters connectionParameters) {
        return connectionParameters.getStringValue(CommonParameters.INFO_PARAMETER_AUTHENTICATION)
                .orElse(OracleAuthentication.STANDARD.getId());
    }
}
