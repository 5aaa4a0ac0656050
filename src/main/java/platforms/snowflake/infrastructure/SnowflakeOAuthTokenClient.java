/*
 * Exchanges OAuth authorization codes and refresh tokens with a host's token endpoint over HTTPS.
 * It uses one Jersey client, built at construction with timeouts taken from the injected
 * OAuthConfiguration. Both public methods post a form-encoded body to the same URL and send the
 * client id and secret as an HTTP Basic header. Each reads the JSON reply into
 * SnowflakeOAuthAccessTokenRepresentation with a Jackson mapper that ignores unknown fields. The
 * class keeps no token state; it only carries values between the caller and the endpoint.
 */
package platforms.snowflake.infrastructure;

import com.quabevel.pro.cloudproviderauth.api.OAuthConfiguration;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.Inject;

import jakarta.ws.rs.client.Client;
import jakarta.ws.rs.client.ClientBuilder;
import jakarta.ws.rs.client.Entity;
import jakarta.ws.rs.core.HttpHeaders;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.ext.ContextResolver;

import java.util.Base64;

import org.glassfish.jersey.client.ClientConfig;
import org.glassfish.jersey.client.ClientProperties;

import platforms.snowflake.infrastructure.model.SnowflakeOAuthAccessTokenRepresentation;

public class SnowflakeOAuthTokenClient {

  private static final String TOKEN_URL_TEMPLATE = "https://%s/oauth/token-request";

  /**
   * This is created once and reused by both requestToken and refreshToken, so the timeouts apply
   * to every call.
   */
  private final Client client;

  @Inject
  public SnowflakeOAuthTokenClient(final OAuthConfiguration oAuthConfiguration) {
    // Registering the resolver in the config makes Jersey's JSON reader use this mapper when it
    // reads response entities.
    final ClientConfig configuration = new ClientConfig(new ObjectMapperResolver())
        .property(ClientProperties.CONNECT_TIMEOUT, oAuthConfiguration.getConnectionTimeoutValueInMilliseconds())
        .property(ClientProperties.READ_TIMEOUT, oAuthConfiguration.getReadTimeoutValueInMilliseconds());
    this.client = ClientBuilder.newClient(configuration);
  }

  /**
   * This returns the same mapper for every type. Because FAIL_ON_UNKNOWN_PROPERTIES is disabled,
   * fields in the token response that the representation class doesn't declare are skipped instead
   * of causing a deserialization error.
   */
  private static final class ObjectMapperResolver implements ContextResolver<ObjectMapper> {
    private final ObjectMapper mapper = new ObjectMapper().disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);

    @Override
    public ObjectMapper getContext(final Class<?> type) {
      return mapper;
    }
  }

  /**
   * Authorization-code grant. The code and PKCE verifier go in the form body with the redirect
   * URI, and the client credentials go in the Basic header. The parsed response is returned
   * directly.
   */
  public SnowflakeOAuthAccessTokenRepresentation requestToken(final String host,
                                                              final String code,
                                                              final String clientId,
                                                              final String clientSecret,
                                                              final String redirectUri,
                                                              final String codeVerifier) {
    final Entity<String> requestBody = getNewTokenRequestBody(code, redirectUri, codeVerifier);

    return client.target(String.format(TOKEN_URL_TEMPLATE, host)).request()
        .header(HttpHeaders.CONTENT_TYPE, MediaType.APPLICATION_FORM_URLENCODED)
        .header(HttpHeaders.AUTHORIZATION, encodeClientIdAndClientSecretToBase64(clientId, clientSecret))
        .post(requestBody).readEntity(SnowflakeOAuthAccessTokenRepresentation.class);
  }

  /**
   * Refresh grant. It is the same request shape as requestToken, but the body carries
   * refresh_token instead of code and code_verifier. The same redirect URI and client credentials
   * are sent.
   */
  public SnowflakeOAuthAccessTokenRepresentation refreshToken(final String host,
                                                              final String refreshToken,
                                                              final String clientId,
                                                              final String clientSecret,
                                                              final String redirectUri) {
    final Entity<String> requestBody = getRefreshTokenRequestBody(refreshToken, redirectUri);

    return client.target(String.format(TOKEN_URL_TEMPLATE, host)).request()
        .header(HttpHeaders.CONTENT_TYPE, MediaType.APPLICATION_FORM_URLENCODED)
        .header(HttpHeaders.AUTHORIZATION, encodeClientIdAndClientSecretToBase64(clientId, clientSecret))
        .post(requestBody).readEntity(SnowflakeOAuthAccessTokenRepresentation.class);
  }

  /**
   * The values are inserted as given into
   * "grant_type=refresh_token&redirect_uri=...&refresh_token=...". The entity is typed as
   * form-urlencoded to match the Content-Type header.
   */
  private static Entity<String> getRefreshTokenRequestBody(final String refreshToken, final String redirectUri) {
    return Entity.entity(
        String.format("grant_type=refresh_token&redirect_uri=%s" +
            "&refresh_token=%s", redirectUri, refreshToken), MediaType.APPLICATION_FORM_URLENCODED);
  }

  /**
   * This builds "grant_type=authorization_code&redirect_uri=...&code=...&code_verifier=..." in
   * that parameter order, with the arguments inserted as given.
   */
  private static Entity<String> getNewTokenRequestBody(final String code,
                                                       final String redirectUri,
                                                       final String codeVerifier) {
    return Entity.entity(
        String.format("grant_type=authorization_code&redirect_uri=%s&code=%s&code_verifier=%s",
            redirectUri, code, codeVerifier), MediaType.APPLICATION_FORM_URLENCODED);
  }

  /**
   * The header value is "Basic " plus Base64 of "clientId:clientSecret". For example, id "id" and
   * secret "pw" give "id:pw", which encodes to "Basic aWQ6cHc=".
   */
  private static String encodeClientIdAndClientSecretToBase64(final String clientId, final String clientSecret) {
    final String s = Base64.getEncoder().encodeToString(String.format("%s:%s", clientId, clientSecret).getBytes());
    return String.format("Basic %s", s);
  }
}
