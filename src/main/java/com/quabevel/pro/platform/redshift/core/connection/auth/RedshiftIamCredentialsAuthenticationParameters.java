/*
 * Builds driver properties for an IAM login with access keys. Three values are read under
 * snake_case names and, when not null, written as AccessKeyID, SecretAccessKey and SessionToken
 * after the superclass entries, so they replace any of those keys the superclass set.
 */
package com.quabevel.pro.platform.redshift.core.connection.auth;

import com.quabevel.pro.common.utils.ValueUtils;
import com.quabevel.pro.platform.commonapi.connection.ConnectionParameters;
import com.quabevel.pro.platform.commonapi.connection.SecurityParameters;

import java.util.List;
import java.util.Map;

/**
 * IAM login with an access key, its secret and an optional session token.
 */
public class RedshiftIamCredentialsAuthenticationParameters extends AbstractRedshiftAdvancedAuthenticationParameters {

    private static final String ACCESS_KEY_ID_PARAMETER = "access_key_id";
    private static final String SECRET_ACCESS_KEY_PARAMETER = "secret_access_key";
    private static final String SESSION_TOKEN_PARAMETER = "session_token";

    private final String accessKeyId;
    private final String secretAccessKey;
    private final String sessionToken;

    public RedshiftIamCredentialsAuthenticationParameters(ConnectionParameters connectionParameters) {
        super(connectionParameters);
        accessKeyId = ValueUtils.normalizeValue(
                connectionParameters.getStringValue(ACCESS_KEY_ID_PARAMETER, "Access Key ID").orElse(null));
        secretAccessKey = ValueUtils.normalizeValue(
                connectionParameters.getStringValue(SECRET_ACCESS_KEY_PARAMETER, "Secret Access Key").orElse(null));
        // The session token is read the same way as the keys; when none is given the field is null
        // and nothing is written for it.
        sessionToken = ValueUtils.normalizeValue(
                connectionParameters.getStringValue(SESSION_TOKEN_PARAMETER, "Session Token").orElse(null));
    }

    /**
     * The secret key and the session token go in the first list and the access key id in the
     * second; keep these in step with the constants if a parameter name changes.
     */
    public static SecurityParameters getSecurityParameters() {
        return new SecurityParameters(List.of(SECRET_ACCESS_KEY_PARAMETER, SESSION_TOKEN_PARAMETER),
                List.of(ACCESS_KEY_ID_PARAMETER));
    }

    @Override
    public void getParameters(Map<String, Object> properties) {
        super.getParameters(properties);
        if (accessKeyId != null) {
            properties.put("AccessKeyID", accessKeyId);
        }
        if (secretAccessKey != null) {
            properties.put("SecretAccessKey", secretAccessKey);
        }
        if (sessionToken != null) {
            properties.put("SessionToken", sessionToken);
        }
    }
}
