package com.quabevel.pro.cloudproviderauth.core.oauth.client;

import com.quabevel.pro.cloudproviderauth.api.OAuthConfiguration;
import com.quabevel.pro.cloudproviderauth.core.oauth.model.GoogleUserAccountTokenRepresentation;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import jakarta.ws.rs.client.Client;
import jakarta.ws.rs.client.ClientBuilder;
import jakarta.ws.rs.client.Entity;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.ext.ContextResolver;

import org.glassfish.jersey.client.ClientConfig;
import org.glassfish.jersey.client.ClientProperties;

/**
 * Client for requesting token from google oauth server
 * using an authorization code
 */
public class GoogleOAuthTokenClient {

    private static final String GOOGLE_TOKEN_ENDPOINT = "https://oauth2.googleapis.com/token";
    /**
     * Values are inserted as given with no URL encoding, so a code, id or secret containing
     * characters such as '&' or '=' would change the form fields.
     */
    private static final String TOKEN_REQUEST_BODY = "code=%s&client_id=%s&client_secret=%s&redirect_uri=%s&grant_type=authorization_code";

    private final Client client;
    private final String redirectUri;

    public GoogleOAuthTokenClient(String redirectUri, OAuthConfiguration oAuthConfiguration) {
        // Applies the configured connect (15 s) and read (30 s) timeouts so a stalled token
        // endpoint cannot block the flow indefinitely.
        final ClientConfig clientConfiguration = new ClientConfig(new ObjectMapperResolver())
                .property(ClientProperties.CONNECT_TIMEOUT, oAuthConfiguration.getConnectionTimeoutValueInMilliseconds())
                .property(ClientProperties.READ_TIMEOUT, oAuthConfiguration.getReadTimeoutValueInMilliseconds());
        this.client = ClientBuilder.newClient(clientConfiguration);
        this.redirectUri = redirectUri;
    }

    /**
     * Jersey resolver for ObjectMapper, because some fields in the response JSON
     * body does not have properties in the deserialized object, so we will fail
     * the mapping operation if we do not ignore them.
     */
    private static final class ObjectMapperResolver implements ContextResolver<ObjectMapper> {
        private final ObjectMapper mapper;

        ObjectMapperResolver() {
            this.mapper = new ObjectMapper()
                    .disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
        }

        @Override
        public ObjectMapper getContext(final Class<?> type) {
            return mapper;
        }
    }

    /**
     * Builds form data and requests token from google endpoint
     *
     * @param code         google code to be used in this oauth flow
     * @param clientId     oauth client id
     * @param clientSecret oauth client secret
     * @return GoogleUserAccountTokenRepresentation retrieved from
     * https://oauth2.googleapis.com/token
     */
    public GoogleUserAccountTokenRepresentation requestToken(final String code,
                                                             final String clientId,
                                                             final String clientSecret) {
        // The response body is mapped into the token representation whatever the HTTP status;
        // there is no status check before readEntity.
        return this.client
                .target(GOOGLE_TOKEN_ENDPOINT)
                .request()
                .header("Content-Type", MediaType.APPLICATION_FORM_URLENCODED)
                .post(getTokenRequestBody(code, clientId, clientSecret))
                .readEntity(GoogleUserAccountTokenRepresentation.class);
    }

    /**
     * Order of arguments must match the placeholders in TOKEN_REQUEST_BODY: code, client id,
     * secret, redirect URI.
     */
    private Entity<String> getTokenRequestBody(final String code, final String clientId, final String clientSecret) {
        return Entity.entity(String.format(TOKEN_REQUEST_BODY, code, clientId, clientSecret, redirectUri), MediaType.APPLICATION_FORM_URLENCODED);
    }
}
