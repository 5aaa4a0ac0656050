/*
 * Reads a user and password once from the connection parameters and writes them as plain "user"
 * and "password" properties. Subclasses reuse this and add their own entries. The class also
 * exposes the user through UserSource and reports the user-and-password security style.
 */
package com.quabevel.pro.ms.base.authentifiaction;

import com.quabevel.amp.platformplugin.connectioninfo.UserSource;
import com.quabevel.pro.common.utils.ValueUtils;
import com.quabevel.pro.ms.base.enums.MsAuthentication;
import com.quabevel.pro.platform.commonapi.connection.CommonParameters;
import com.quabevel.pro.platform.commonapi.connection.ConnectionParameters;
import com.quabevel.pro.platform.commonapi.connection.SecurityParameters;

import java.util.Map;

public class MsStandardAuthentication implements MsAuthenticationParameters, UserSource {
    private final String user;
    private final String password;

    public MsStandardAuthentication(ConnectionParameters connectionParameters) {
        // Both values are normalized once, at construction, so every later fillParameters call
        // reuses the same stored strings and never reads the parameters again.
        this.user = ValueUtils.normalizeValue(connectionParameters.getExistingStringValue(CommonParameters.INFO_PARAMETER_USER));
        this.password = ValueUtils.normalizeValue(connectionParameters.getExistingStringValue(CommonParameters.INFO_PARAMETER_PASSWORD));
    }

    @Override
    public MsAuthentication getAuthentication() {
        return MsAuthentication.STANDARD;
    }

    @Override
    public void fillParameters(Map<String, Object> properties) {
        // These keys are literal driver property names, not the common-parameter enum names used
        // by subclasses. Any existing entries with these keys are replaced.
        properties.put("user", user);
        properties.put("password", password);
    }

    /**
     * Static and independent of any stored value, so callers can ask for the security style before
     * building an instance.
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
