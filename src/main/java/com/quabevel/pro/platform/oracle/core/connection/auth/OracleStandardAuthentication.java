/*
 * Implements user-and-password authentication for Oracle. The constructor captures the user, the
 * password and an optional "as" role from the connection parameters. getParameters later writes
 * them into the driver property map under the JDBC property keys. getSecurityParameters extends
 * the shared user and password definition with the tnsnames.ora content parameter.
 */
package com.quabevel.pro.platform.oracle.core.connection.auth;

import com.quabevel.pro.common.parameters.ParameterWithLabel;
import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.common.utils.ValueUtils;
import com.quabevel.pro.platform.commonapi.connection.CommonParameters;
import com.quabevel.pro.platform.commonapi.connection.ConnectionParameters;
import com.quabevel.pro.platform.commonapi.connection.SecurityParameters;
import com.quabevel.pro.platform.oracle.core.connection.info.OracleJdbcConnectionInfo;
import lombok.Getter;
import lombok.experimental.FieldDefaults;

import java.util.List;
import java.util.Map;

import static lombok.AccessLevel.PRIVATE;

@Getter
@FieldDefaults(makeFinal = true, level = PRIVATE)
public class OracleStandardAuthentication implements OracleAuthenticationParameters {
    public static final String CONNECTION_PARAMETER_USER = "user";
    public static final String CONNECTION_PARAMETER_PASSWORD = "password";
    public static final String CONNECTION_PARAMETER_INTERNAL_LOGON = "internal_logon";
    public static final ParameterWithLabel INFO_PARAMETER_AS = new ParameterWithLabel("as", "as");

    /**
     * Appends a set that names the tnsnames.ora content parameter in its first and third lists and
     * leaves the second empty.
     */
    public static SecurityParameters getSecurityParameters() {
        return SecurityParameters.USER_AND_PASSWORD.append(
                new SecurityParameters(
                        List.of(OracleJdbcConnectionInfo.INFO_PARAMETER_TNSNAMES_ORA_CONTENT.name()),
                        List.of(),
                        List.of(OracleJdbcConnectionInfo.INFO_PARAMETER_TNSNAMES_ORA_CONTENT.name())));

    }

    String user;
    String as;
    String password;

    public OracleStandardAuthentication(ConnectionParameters connectionParameters) {
        // User and password are read with getExistingStringValue and passed through
        // normalizeValue, whereas "as" is optional and stays null when it is not set.
        user = ValueUtils.normalizeValue(connectionParameters.getExistingStringValue(CommonParameters.INFO_PARAMETER_USER));
        as = connectionParameters.getStringValue(INFO_PARAMETER_AS).orElse(null);
        password = ValueUtils.normalizeValue(connectionParameters.getExistingStringValue(CommonParameters.INFO_PARAMETER_PASSWORD));
    }

    public void getParameters(Map<String, Object> properties) {
        properties.put(CONNECTION_PARAMETER_USER, user);
        properties.put(CONNECTION_PARAMETER_PASSWORD, password);
        // Only a non-blank role reaches the driver, as internal_logon, so an empty or whitespace
        // "as" adds nothing; user and password are put on every call.
        if (!CommonStringUtils.isBlank(as)) {
            properties.put(CONNECTION_PARAMETER_INTERNAL_LOGON, as);
        }
    }
}
