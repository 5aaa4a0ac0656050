/*
 * Sends a personal access token to the Databricks driver as user-name-and-password authentication.
 * The user is the fixed value token, and the token itself is read from the password field and is
 * required. The driver version is never consulted, so every driver gets the same three properties.
 */
package platform.databricks.jdbc.authentication;

import com.quabevel.pro.platform.commonapi.connection.CommonParameters;
import com.quabevel.pro.platform.commonapi.connection.ConnectionParameters;
import com.quabevel.pro.platform.commonapi.connection.SecurityParameters;
import com.quabevel.pro.platform.commonapi.connection.info.ProviderConnectionDriverVersion;

import java.util.Map;

import platform.databricks.enums.DatabricksAuthentication;

/**
 * Personal access token authentication: the driver takes the user "token" and the token as the
 * password.
 */
public class DatabricksPersonalAccessTokenAuthenticationParameters implements DatabricksAuthenticationParameters {

    private static final String VALUE_AUTH_MECHANISM = "3"; // 3 — user name and password
    private static final String VALUE_USER = "token";
    private static final String LABEL_TOKEN = "Personal access token";

    private final ConnectionParameters connectionParameters;

    public DatabricksPersonalAccessTokenAuthenticationParameters(final ConnectionParameters connectionParameters) {
        this.connectionParameters = connectionParameters;
    }

    public static SecurityParameters getSecurityParameters() {
        // Only the password field is listed, because getParameters never reads the user setting
        // and uses the constant user name instead.
        return new SecurityParameters(CommonParameters.PARAMETER_PASSWORD, null);
    }

    @Override
    public DatabricksAuthentication getAuthentication() {
        return DatabricksAuthentication.PERSONAL_ACCESS_TOKEN;
    }

    @Override
    public void getParameters(final Map<String, Object> properties, final ProviderConnectionDriverVersion driverVersion) {
        properties.put("AuthMech", VALUE_AUTH_MECHANISM);
        // UID is always the constant, whatever user name the connection settings hold.
        properties.put("UID", VALUE_USER);
        properties.put("PWD", connectionParameters.getExistingStringValue(CommonParameters.PARAMETER_PASSWORD, LABEL_TOKEN));
    }
}
