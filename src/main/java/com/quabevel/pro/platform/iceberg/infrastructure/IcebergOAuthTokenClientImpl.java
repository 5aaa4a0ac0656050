/*
 * Exchanges an OAuth authorization code or a refresh token for an access token by posting a
 * form-encoded request to a host's token endpoint. The constructor builds one Jersey client. Its
 * connect and read timeouts come from the injected configuration, and its JSON mapping uses a
 * lenient Jackson mapper. Both request methods build the URL from the host and add an HTTP Basic
 * Authorization header made from the client id and secret. They then post a body specific to the
 * grant type and read the response as the token representation.
 */
package com.quabevel.pro.platform.iceberg.infrastructure;

import com.quabevel.pro.cloudproviderauth.api.OAuthConfiguration;
import com.quabevel.pro.platform.iceberg.core.jdbc.authentication.IcebergOAuthAccessTokenRepresentation;
import com.quabevel.pro.platform.iceberg.core.jdbc.authentication.IcebergOAuthTokenClient;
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

public class IcebergOAuthTokenClientImpl implements IcebergOAuthTokenClient {

  private static final String TOKEN_URL_TEMPLATE =
      "https://%s/oauth/token-request";

  /**
   * Built once in the constructor and shared by both request methods, so the timeouts and the
   * mapper apply to every token call.
   */
  private final Client client;

  @Inject
  public IcebergOAuthTokenClientImpl(
      final OAuthConfiguration oAuthConfiguration) {
    // Registering the resolver lets a Jackson JSON provider that looks up an ObjectMapper get the
    // lenient one below; both timeout property values are in milliseconds.
    final ClientConfig configuration = new ClientConfig(
        new ObjectMapperResolver()).property(
            "jersey.config.client.connectTimeout",
            oAuthConfiguration.getConnectionTimeoutValueInMilliseconds())
            .property("jersey.config.client.readTimeout",
                oAuthConfiguration.getReadTimeoutValueInMilliseconds());
    client = ClientBuilder.newClient(configuration);
  }

  /**
   * Returns the same mapper for every requested type; unknown properties are ignored, so extra
   * fields in a token response do not fail deserialization.
   */
  private static final class ObjectMapperResolver
      implements
      ContextResolver<ObjectMapper> {

    // ObjectMapper is thread-safe
    private final ObjectMapper mapper = new ObjectMapper().disable(
        DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);

    @Override
    public ObjectMapper getContext(final Class<?> type) {
      return mapper;
    }
  }

  @Override
  public IcebergOAuthAccessTokenRepresentation requestToken(
      final String host,
      final String code,
      final String clientId,
      final String clientSecret,
      final String redirectUri,
      final String codeVerifier) {
    // Authorization-code grant: the body carries the code together with the PKCE code verifier,
    // and the call waits until a response arrives or one of the constructor's timeouts expires.
    return client
        .target(String.format(TOKEN_URL_TEMPLATE, host))
        .request()
        .header(HttpHeaders.CONTENT_TYPE,
            MediaType.APPLICATION_FORM_URLENCODED)
        .header(HttpHeaders.AUTHORIZATION, encodeClientIdAndClientSecretToBase64(
            clientId, clientSecret))
        .post(getNewTokenRequestBody(code, redirectUri, codeVerifier))
        .readEntity(IcebergOAuthAccessTokenRepresentation.class);
  }

  @Override
  public IcebergOAuthAccessTokenRepresentation refreshToken(
      final String host,
      final String refreshToken,
      final String clientId,
      final String clientSecret,
      final String redirectUri) {
    // Same request flow as requestToken, but with the refresh_token grant; the redirect URI is
    // still sent in the body.
    return client
        .target(String.format(TOKEN_URL_TEMPLATE, host))
        .request()
        .header(HttpHeaders.CONTENT_TYPE,
            MediaType.APPLICATION_FORM_URLENCODED)
        .header(
            HttpHeaders.AUTHORIZATION,
            encodeClientIdAndClientSecretToBase64(clientId, clientSecret))
        .post(getRefreshTokenRequestBody(refreshToken, redirectUri))
        .readEntity(IcebergOAuthAccessTokenRepresentation.class);
  }

  private static Entity<String> getRefreshTokenRequestBody(
      final String refreshToken,
      final String redirectUri) {
    // Values are placed into the form string exactly as passed; for example, redirect "r" and
    // token "t" give "grant_type=refresh_token&redirect_uri=r&refresh_token=t".
    return Entity.entity(String.format(
        "grant_type=refresh_token&redirect_uri=%s&refresh_token=%s",
        redirectUri, refreshToken), MediaType.APPLICATION_FORM_URLENCODED);
  }

  private static Entity<String> getNewTokenRequestBody(
      final String code,
      final String redirectUri,
      final String codeVerifier) {
    // For example, redirect "r", code "c" and verifier "v" give
    // "grant_type=authorization_code&redirect_uri=r&code=c&code_verifier=v".
    return Entity.entity(
        String.format(
            "grant_type=authorization_code&redirect_uri=%s&code=%s&code_verifier=%s",
            redirectUri, code, codeVerifier),
        MediaType.APPLICATION_FORM_URLENCODED);
  }

  private static String encodeClientIdAndClientSecretToBase64(
      final String clientId,
      final String clientSecret) {
    // Joins id and secret with a colon and Base64-encodes the bytes; for example, id "a" and
    // secret "b" give "a:b", which encodes to "YTpi" and yields the header value "Basic YTpi".
    final String s = Base64.getEncoder()
        .encodeToString(
            String.format("%s:%s", clientId, clientSecret).getBytes());
    return String.format("Basic %s", s);
  }

}
