package com.quabevel.pro.platform.iceberg.core.jdbc.authentication;

/**
 * Calls the OAuth token endpoint of the Snowflake account behind an Iceberg connection.
 */
public interface IcebergOAuthTokenClient {
    IcebergOAuthAccessTokenRepresentation requestToken(String host, String code, String clientId, String clientSecret,
                                                       String redirectUri, String codeVerifier);

    IcebergOAuthAccessTokenRepresentation refreshToken(String host, String refreshToken, String clientId,
                                                       String clientSecret, String redirectUri);
}
