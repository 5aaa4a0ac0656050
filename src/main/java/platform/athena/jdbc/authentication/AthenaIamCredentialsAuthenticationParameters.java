/*
 * Supplies an IAM user's keys to the Athena driver. The access key comes from the user parameter
 * and the secret key from the password parameter, and both are required. The driver version
 * decides which property names they are written under.
 */
package platform.athena.jdbc.authentication;

import com.quabevel.pro.platform.commonapi.connection.CommonParameters;
import com.quabevel.pro.platform.commonapi.connection.ConnectionParameters;
import com.quabevel.pro.platform.commonapi.connection.info.ProviderConnectionDriverVersion;
import com.quabevel.pro.platform.commonapi.connection.SecurityParameters;

import java.util.Map;

import platform.athena.jdbc.AthenaJdbcConnectionInfo;

/**
 * Access key and secret key of an AWS IAM user, kept in the user and password fields.
 */
public class AthenaIamCredentialsAuthenticationParameters implements AthenaAuthenticationParameters {

    private static final String LABEL_ACCESS_KEY = "Access Key ID";
    private static final String LABEL_SECRET_KEY = "Secret Access Key";

    private final ConnectionParameters connectionParameters;

    public AthenaIamCredentialsAuthenticationParameters(final ConnectionParameters connectionParameters) {
        this.connectionParameters = connectionParameters;
    }

    /**
     * Reports the user and password fields, which are the two settings getParameters reads.
     */
    public static SecurityParameters getSecurityParameters() {
        return SecurityParameters.USER_AND_PASSWORD;
    }

    @Override
    public AthenaAuthentication getAuthentication() {
        return AthenaAuthentication.IAM_CREDENTIALS;
    }

    @Override
    public void getParameters(final Map<String, Object> properties, final ProviderConnectionDriverVersion driverVersion) {
        // A single isNewDriver result chooses the names for both keys. The new driver gets
        // AccessKeyId and SecretAccessKey, and older drivers get User and Password, so the two
        // keys always follow the same naming.
        final boolean isNewDriver = AthenaJdbcConnectionInfo.isNewDriver(driverVersion);
        properties.put(isNewDriver ? "AccessKeyId" : "User",
                connectionParameters.getExistingStringValue(CommonParameters.PARAMETER_USER, LABEL_ACCESS_KEY));
        properties.put(isNewDriver ? "SecretAccessKey" : "Password",
                connectionParameters.getExistingStringValue(CommonParameters.PARAMETER_PASSWORD, LABEL_SECRET_KEY));
    }
}
