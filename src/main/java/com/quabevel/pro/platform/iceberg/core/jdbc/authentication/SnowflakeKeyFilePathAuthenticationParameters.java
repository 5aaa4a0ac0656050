/*
 * Builds the driver properties for key-pair sign-in: the constructor reads the user, key file path
 * and optional key password from the connection parameters once, and getParameters copies them
 * into the caller's property map under the driver's own names. getSecurityParameters is static and
 * names the stored value to treat as secret, with the user as backup, without needing an instance.
 */
package com.quabevel.pro.platform.iceberg.core.jdbc.authentication;

import com.quabevel.pro.common.parameters.ParameterWithLabel;
import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.common.utils.ValueUtils;
import com.quabevel.pro.platform.commonapi.connection.CommonParameters;
import com.quabevel.pro.platform.commonapi.connection.ConnectionParameters;
import com.quabevel.pro.platform.commonapi.connection.SecurityParameters;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionStringPurpose;

import java.util.Map;

/**
 * Support for Key file-specific authentication parameters.
 */
public class SnowflakeKeyFilePathAuthenticationParameters implements SnowflakeAuthenticationParameters {
    /**
     * These info parameters are the names the values have in the stored connection settings; the
     * two string constants below are the different names the driver expects, so the two sets must
     * not be mixed up.
     */
    private static final ParameterWithLabel INFO_PARAMETER_KEY_FILE_PATH = new ParameterWithLabel("key_file_path", "Key file path");
    private static final ParameterWithLabel INFO_PARAMETER_KEY_FILE_PATH_PASSWORD = new ParameterWithLabel("key_file_path_password", "Key file password");

    private static final String PARAMETER_KEY_FILE_PATH = "private_key_file";
    private static final String PARAMETER_KEY_FILE_PATH_PASSWORD = "private_key_pwd";

    private final String user;
    private final String keyFilePath;
    private final String keyFilePassword;

    /**
     * Constructor.
     */
    public SnowflakeKeyFilePathAuthenticationParameters(ConnectionParameters connectionParameters) {
        this.user = connectionParameters.getExistingStringValue(CommonParameters.INFO_PARAMETER_USER);
        this.keyFilePath = ValueUtils.normalizeValue(connectionParameters.getExistingStringValue(INFO_PARAMETER_KEY_FILE_PATH));
        // Unlike user and path, the password is read as optional and is kept as null when absent.
        this.keyFilePassword = connectionParameters.getStringValue(INFO_PARAMETER_KEY_FILE_PATH_PASSWORD).orElse(null);
    }

    @Override
    public SnowflakeAuthentication getAuthentication() {
        return SnowflakeAuthentication.KEY_FILE_PATH;
    }

    @Override
    public void getParameters(Map<String, Object> properties, ConnectionStringPurpose purpose) {
        properties.put("user", user);
        properties.put(PARAMETER_KEY_FILE_PATH, keyFilePath);
        // A null or blank password adds no entry at all, so a key file without a password is
        // passed with no password property; user and path are put on every call, and the purpose
        // argument is ignored.
        if (!CommonStringUtils.isBlank(this.keyFilePassword)) {
            properties.put(PARAMETER_KEY_FILE_PATH_PASSWORD, keyFilePassword);
        }
    }

    /**
     * Get Security Parameters for Key file authentication.
     *
     * @return - Key file password as sensitive data. User - as sensitive backup data.
     */
    public static SecurityParameters getSecurityParameters() {
        return new SecurityParameters(INFO_PARAMETER_KEY_FILE_PATH_PASSWORD.name(), "user");
    }
}
