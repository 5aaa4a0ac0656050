/*
 * Builds Hive credentials from the connection parameters; only the user and password parameters
 * are read.
 */
package platforms.hive.credentials;

import com.quabevel.pro.platform.commonapi.connection.CommonParameters;
import com.quabevel.pro.platform.commonapi.connection.ConnectionParameters;
import com.quabevel.pro.platform.commonapi.connection.SecurityParameters;

import java.util.Optional;

public class HiveCredentialsFactory {
    private final ConnectionParameters connectionParameters;

    public HiveCredentialsFactory(ConnectionParameters connectionParameters) {
        this.connectionParameters = connectionParameters;
    }

    public HiveCredentials buildCredentials() {

        HiveCredentials result = buildUserAndPasswordCredentials();

        if (result != null) {
            return result;
        }
        // Callers get null when neither user nor password is set.
        return null;
    }

    public static SecurityParameters getSensitiveParameters() {
        // Marks user and password as the sensitive parameters, which are the same two read by
        // buildUserAndPasswordCredentials.
        return SecurityParameters.USER_AND_PASSWORD;
    }

    private HiveCredentials buildUserAndPasswordCredentials() {
        Optional<String> user = connectionParameters.getStringValue(CommonParameters.INFO_PARAMETER_USER);
        Optional<String> password = connectionParameters.getStringValue(CommonParameters.INFO_PARAMETER_PASSWORD);

        // A missing pair yields null. If only one value is set, the other is passed as null; for
        // example, user "reader" with no password gives credentials with user "reader" and
        // password null.
        if (!user.isPresent() && !password.isPresent()) {
            return null;

        }

        return new HiveUserAndPasswordCredentials(user.orElse(null), password.orElse(null));

    }
}
