/*
 * Reads the authentication id from the connection settings and maps it to the matching parameters
 * object, falling back to the IAM credentials id only when no value is stored; an unknown id makes
 * AthenaAuthentication.getExistingValue throw IllegalArgumentException. The static security
 * parameters come from the IAM credentials class alone.
 */
package platform.athena.jdbc.authentication;

import com.quabevel.pro.platform.commonapi.connection.CommonParameters;
import com.quabevel.pro.platform.commonapi.connection.ConnectionParameters;
import com.quabevel.pro.platform.commonapi.connection.SecurityParameters;

/**
 * Builds the authentication parameters for the authentication stored in the connection settings;
 * with none stored, IAM credentials are used.
 */
public class AthenaAuthenticationParametersFactory {

    private final ConnectionParameters connectionParameters;

    public AthenaAuthenticationParametersFactory(final ConnectionParameters connectionParameters) {
        this.connectionParameters = connectionParameters;
    }

    public static SecurityParameters getSecurityParameters() {
        return AthenaIamCredentialsAuthenticationParameters.getSecurityParameters();
    }

    public AthenaAuthenticationParameters buildParameters() {
        final AthenaAuthentication authentication = AthenaAuthentication.getExistingValue(connectionParameters
                .getStringValue(CommonParameters.INFO_PARAMETER_AUTHENTICATION)
                .orElse(AthenaAuthentication.IAM_CREDENTIALS.getId()));
        // There is no default branch, so this switch expression compiles only while it names every
        // AthenaAuthentication constant.
        return switch (authentication) {
            case IAM_CREDENTIALS -> new AthenaIamCredentialsAuthenticationParameters(connectionParameters);
            case PROFILE -> new AthenaProfileAuthenticationParameters(connectionParameters);
        };
    }
}
