/*
 * Reads the OAuth client id and secret once, at construction, and either one may be absent. The
 * tokens are the only mutable state and stay null until setTokens is called. getProperties writes
 * only what is present at the time of the call, so calling it before and after setTokens gives
 * different maps.
 */
package com.quabevel.pro.platform.bigquery.core.connection.auth;

import com.quabevel.pro.cloudproviderauth.api.representation.GoogleClientCredentials;
import com.quabevel.pro.cloudproviderauth.api.representation.GoogleUserAccountTokens;
import com.quabevel.pro.platform.commonapi.connection.ConnectionParameters;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * User account authentication: an OAuth client of the user's project. The tokens are obtained by
 * the connection service before connecting and set here; until then only the client is passed.
 */
public class BigQueryUserAccountAuthentication extends BigQueryBaseAuthentication {
    static final String INFO_PARAMETER_CLIENT_ID = "client_id";
    static final String INFO_PARAMETER_CLIENT_SECRET = "client_secret";

    private final GoogleClientCredentials clientCredentials;
    /**
     * Not final: null until setTokens, and it may be replaced later.
     */
    private GoogleUserAccountTokens tokens;

    public BigQueryUserAccountAuthentication(final ConnectionParameters connectionParameters) {
        super(BigQueryOAuthType.USER_ACCOUNT);
        // orElse(null) turns a missing id or secret into a null component instead of an error.
        this.clientCredentials = new GoogleClientCredentials(
                connectionParameters.getStringValue(INFO_PARAMETER_CLIENT_ID, "Client ID").orElse(null),
                connectionParameters.getStringValue(INFO_PARAMETER_CLIENT_SECRET, "Client Secret").orElse(null));
    }

    public GoogleClientCredentials getClientCredentials() {
        return clientCredentials;
    }

    public GoogleUserAccountTokens getTokens() {
        return tokens;
    }

    public void setTokens(final GoogleUserAccountTokens tokens) {
        this.tokens = tokens;
    }

    @Override
    public Map<String, String> getProperties() {
        final Map<String, String> properties = new LinkedHashMap<>(super.getProperties());
        // The null checks keep absent client values out of the map: with id "abc", no secret and
        // no tokens, only OAuthClientId is added to the base entries.
        if (clientCredentials.id() != null) {
            properties.put("OAuthClientId", clientCredentials.id());
        }
        if (clientCredentials.secret() != null) {
            properties.put("OAuthClientSecret", clientCredentials.secret());
        }
        // Both tokens are added together once tokens are set, with no check on each value, so a
        // null refresh token is put as a null value.
        if (tokens != null) {
            properties.put("OAuthAccessToken", tokens.accessToken());
            properties.put("OAuthRefreshToken", tokens.refreshToken());
        }
        return properties;
    }
}
