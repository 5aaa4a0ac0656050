/*
 * Supplies OAuth settings for a connection: client ID and secret are read and normalized once at
 * construction, while the access token is mutable, starts empty and is set later through setToken.
 * getParameters writes the oauth authenticator and either that token or a placeholder from
 * BaseConnectionParameters, so the property map always carries a token key. The client credentials
 * never enter the map and are exposed only through the getters.
 */
package com.quabevel.pro.platform.iceberg.core.jdbc.authentication;

import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.common.utils.ValueUtils;
import com.quabevel.pro.platform.commonapi.connection.BaseConnectionParameters;
import com.quabevel.pro.platform.commonapi.connection.ConnectionParameters;
import com.quabevel.pro.platform.commonapi.connection.SecurityParameters;
import com.quabevel.pro.platform.commonapi.connection.info.ConnectionStringPurpose;

import java.util.List;
import java.util.Map;

/**
 * Support for Oauth-specific authentication parameters.
 */
public class SnowflakeOAuthAuthenticationParameters implements SnowflakeAuthenticationParameters {
    private static final String CLIENT_ID_PARAMETER = "client_id";
    private static final String CLIENT_ID_PARAMETER_LABEL = "Client ID";
    private static final String CLIENT_SECRET_PARAMETER = "client_secret";
    private static final String CLIENT_SECRET_LABEL = "Client Secret";
    private static final String AUTHENTICATOR_PARAMETER = "authenticator";
    private static final String TOKEN_PARAMETER = "token";

    private final String clientId;
    private final String clientSecret;
    /**
     * Starts as an empty string rather than null; getParameters treats empty and blank tokens
     * alike.
     */
    private String token = "";

    /**
     * Constructor.
     */
    public SnowflakeOAuthAuthenticationParameters(ConnectionParameters connectionParameters) {
        this.clientId = ValueUtils.normalizeValue(connectionParameters.getExistingStringValue(CLIENT_ID_PARAMETER, CLIENT_ID_PARAMETER_LABEL));
        this.clientSecret = ValueUtils.normalizeValue(connectionParameters.getExistingStringValue(CLIENT_SECRET_PARAMETER, CLIENT_SECRET_LABEL));
    }

    @Override
    public SnowflakeAuthentication getAuthentication() {
        return SnowflakeAuthentication.OAUTH;
    }

    @Override
    public void getParameters(Map<String, Object> properties, ConnectionStringPurpose purpose) {
        properties.put(AUTHENTICATOR_PARAMETER, "oauth");
        // Example: a new instance with no setToken call has token "", so isBlank is true and the
        // value comes from getEmptyClipboardValue("token"); after setToken("abc") the map gets
        // "abc".
        properties.put(TOKEN_PARAMETER, CommonStringUtils.isBlank(token) ? BaseConnectionParameters.getEmptyClipboardValue(TOKEN_PARAMETER) : token);
    }

    @Override
    public boolean isOAuth() {
        return true;
    }

    /**
     * Get Security Parameters for OAuth authentication.
     *
     * @return -  Client ID, Client Secret, as sensitive data.
     */
    public static SecurityParameters getSecurityParameters() {
        // Client ID and secret go in the first list; the token key is passed in the second list,
        // kept apart from those credentials.
        return new SecurityParameters(List.of(CLIENT_ID_PARAMETER, CLIENT_SECRET_PARAMETER), List.of(TOKEN_PARAMETER));
    }

    public String getClientId() {
        return clientId;
    }

    public String getClientSecret() {
        return clientSecret;
    }

    public String getToken() {
        return token;
    }

    /**
     * Set the token. This will be used if the token is in the clip board before creating the connection.
     *
     * @param token Access (Bearer) Token
     */
    public void setToken(final String token) {
        this.token = token;
    }
}
