/*
 * Adds an identity-provider user and password to the advanced parameters. They are read in the
 * constructor after the base values are read. They are written as the driver properties user and
 * password. The IdP user also serves as the UserSource user.
 */
package com.quabevel.pro.platform.redshift.core.connection.auth;

import com.quabevel.amp.platformplugin.connectioninfo.UserSource;
import com.quabevel.pro.common.utils.ValueUtils;
import com.quabevel.pro.platform.commonapi.connection.ConnectionParameters;
import com.quabevel.pro.platform.commonapi.connection.SecurityParameters;

import java.util.Map;

abstract class AbstractRedshiftAdvancedWithUserAndPasswordAuthenticationParameters
        extends AbstractRedshiftAdvancedAuthenticationParameters
        implements UserSource {

    /**
     * The keys idp_user and idp_password map to the plain driver property names user and password
     * below.
     */
    private static final String IDP_USER_PARAMETER = "idp_user";
    private static final String IDP_PASSWORD_PARAMETER = "idp_password";

    private static final String IDP_USER_PARAMETER_LABEL = "IdP User";
    private static final String IDP_PASSWORD_PARAMETER_LABEL = "IdP Password";

    private static final String IDP_USER_CONNECTION_PARAMETER = "user";
    private static final String IDP_PASSWORD_CONNECTION_PARAMETER = "password";

    private final String idpUser;
    private final String idpPassword;

    public AbstractRedshiftAdvancedWithUserAndPasswordAuthenticationParameters(ConnectionParameters connectionParameters) {
        super(connectionParameters);
        idpUser = ValueUtils.normalizeValue(
                connectionParameters.getStringValue(IDP_USER_PARAMETER, IDP_USER_PARAMETER_LABEL).orElse(null));
        idpPassword = ValueUtils.normalizeValue(
                connectionParameters.getStringValue(IDP_PASSWORD_PARAMETER, IDP_PASSWORD_PARAMETER_LABEL)
                        .orElse(null));
    }

    @Override
    public void getParameters(Map<String, Object> properties) {
        // Base properties are written first, then the IdP credentials, each only when it is
        // non-null after normalization.
        super.getParameters(properties);
        if (idpUser != null) {
            properties.put(IDP_USER_CONNECTION_PARAMETER, idpUser);
        }
        if (idpPassword != null) {
            properties.put(IDP_PASSWORD_CONNECTION_PARAMETER, idpPassword);
        }
    }

    @Override
    public String getUser() {
        // Returns null when no IdP user is configured or when the value normalizes to null.
        return idpUser;
    }

    /**
     * Passes both the password key and the user key to SecurityParameters, while the base class
     * lists only db_user.
     */
    public static SecurityParameters getSecurityParameters() {
        return new SecurityParameters(IDP_PASSWORD_PARAMETER, IDP_USER_PARAMETER);
    }
}
