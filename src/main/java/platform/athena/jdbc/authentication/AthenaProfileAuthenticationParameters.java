/*
 * Passes a named AWS credentials profile to the Athena driver. The profile name is required. For
 * the new driver it is written as a ProfileCredentials provider with ProfileName; for older
 * drivers it becomes a provider class name plus that provider's arguments.
 */
package platform.athena.jdbc.authentication;

import com.quabevel.pro.platform.commonapi.connection.ConnectionParameters;
import com.quabevel.pro.platform.commonapi.connection.info.ProviderConnectionDriverVersion;

import java.util.Map;

import platform.athena.jdbc.AthenaJdbcConnectionInfo;

/**
 * A named profile of the local AWS credentials file.
 */
public class AthenaProfileAuthenticationParameters implements AthenaAuthenticationParameters {

    private static final String INFO_PARAMETER_PROFILE = "profile";
    private static final String LABEL_PROFILE = "Profile";

    private final ConnectionParameters connectionParameters;

    public AthenaProfileAuthenticationParameters(final ConnectionParameters connectionParameters) {
        this.connectionParameters = connectionParameters;
    }

    @Override
    public AthenaAuthentication getAuthentication() {
        return AthenaAuthentication.PROFILE;
    }

    @Override
    public void getParameters(final Map<String, Object> properties, final ProviderConnectionDriverVersion driverVersion) {
        // Read once before the driver check so that both branches use the same lookup, and a
        // missing profile fails whichever driver is in use.
        final String profile = connectionParameters.getExistingStringValue(INFO_PARAMETER_PROFILE, LABEL_PROFILE);
        if (AthenaJdbcConnectionInfo.isNewDriver(driverVersion)) {
            properties.put("CredentialsProvider", "ProfileCredentials");
            properties.put("ProfileName", profile);
        } else {
            // Older drivers get the credentials provider by its class name, and the profile name
            // is passed as that provider's arguments.
            properties.put("AwsCredentialsProviderClass", "com.simba.athena.amazonaws.auth.profile.ProfileCredentialsProvider");
            properties.put("AwsCredentialsProviderArguments", profile);
        }
    }
}
