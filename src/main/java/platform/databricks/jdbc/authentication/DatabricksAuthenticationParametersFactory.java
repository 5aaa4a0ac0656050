/*
 * Maps the authentication id stored in the connection settings to a parameters object. The
 * personal access token is the fallback, used only when no id is stored. The reported security
 * parameters are the token's, appended with those of the OAuth user-to-machine method.
 */
package platform.databricks.jdbc.authentication;

import com.quabevel.pro.platform.commonapi.connection.CommonParameters;
import com.quabevel.pro.platform.commonapi.connection.ConnectionParameters;
import com.quabevel.pro.platform.commonapi.connection.SecurityParameters;

import platform.databricks.enums.DatabricksAuthentication;

/**
 * Builds the authentication parameters for the authentication stored in the connection settings;
 * with none stored, a personal access token is used.
 */
public class DatabricksAuthenticationParametersFactory {

    private final ConnectionParameters connectionParameters;

    public DatabricksAuthenticationParametersFactory(final ConnectionParameters connectionParameters) {
        this.connectionParameters = connectionParameters;
    }

    public static SecurityParameters getSecurityParameters() {
        return DatabricksPersonalAccessTokenAuthenticationParameters.getSecurityParameters()
                .append(DatabricksOAuthUserToMachineAuthenticationParameters.getSecurityParameters());
    }

    public DatabricksAuthenticationParameters buildParameters() {
        // The fallback applies only when the value is absent; a stored id goes to getExistingValue
        // unchanged.
        final DatabricksAuthentication authentication = DatabricksAuthentication.getExistingValue(connectionParameters
                .getStringValue(CommonParameters.INFO_PARAMETER_AUTHENTICATION)
                .orElse(DatabricksAuthentication.PERSONAL_ACCESS_TOKEN.getId()));
        // There is no default branch, so this switch expression compiles only while it names every
        // DatabricksAuthentication constant.
        return switch (authentication) {
            case PERSONAL_ACCESS_TOKEN -> new DatabricksPersonalAccessTokenAuthenticationParameters(connectionParameters);
            case OAUTH_USER_TO_MACHINE -> new DatabricksOAuthUserToMachineAuthenticationParameters(connectionParameters);
        };
    }
}
