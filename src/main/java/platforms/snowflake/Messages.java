/*
 * Holds the user-facing texts for Snowflake connection, OAuth and driver errors, either as
 * constants or as small helpers that splice one argument into a fixed sentence.
 */
package platforms.snowflake;

import java.util.Collection;

public final class Messages {

    private Messages() {
    }

    public static final String DIDNT_RECEIVE_SNOWFLAKE_OAUTH_CODE = "Error establishing a database connection. An access token is missing.";
    public static final String KEY_FILE_PASSWORD_IS_REQUIRED_AS_FILE_IS_ENCRYPTED = "Key file password is required as the key file is encrypted";

    public static String refreshOAuthTokenForConnection(String connectionId) {
        return String.format("Refresh token for connection: %s", connectionId);
    }

    public static String requestNewOAuthTokenForConnection(String connectionId) {
        return String.format("Request new oauth token for connection: %s", connectionId);
    }

    /**
     * The message is appended after a single space; String.format prints a null argument as
     * "null".
     */
    public static String cantGetOauthToken(String message) {
        return String.format("Can't receive oauth token %s", message);
    }

    public static String cantFindClientSecrets(String host) {
        return String.format("Can't find clientId and clientSecret for host %s. Check your host name or contact with admin.", host);
    }

    /**
     * The names are joined with ", " before formatting, so ["clientId", "clientSecret"] ends the
     * text with "snowflake oauth clientId, clientSecret"; an empty collection leaves it ending in
     * "oauth ".
     */
    public static String cantFindOAuthProperties(Collection<String> missedProperties) {
        String propertiesName = String.join(", ", missedProperties);
        return String.format("You didn't specify all required properties for snowflake oauth %s", propertiesName);
    }

    /**
     * SnowflakeConnectionService fills the placeholder with
     * SnowflakeDriverInfo.EARLIEST_SUPPORTED_VERSION.
     */
    public static String notSupportedDriverVersion(String earliestSupportedDriverVersion) {
        return String
            .format("The internal JDBC driver error. "
                + "Most likely used version of Snowflake JDBC driver is not currently supported. "
                + "Please make sure that you are using version not earlier than %s. ", earliestSupportedDriverVersion);
    }

    /**
     * Method calls bind tighter than +, so formatted applies only to the second literal, which
     * holds the only %s; the first sentence is concatenated unchanged.
     */
    public static String missingAuthContextTokenId(String connectionId) {
        return "Snowflake OAuth requires a browser sign-in, which isn't available in this context. "
            + "Please configure connection %s to use password or key-pair authentication."
                .formatted(connectionId);
    }
}
