/*
 * Turns a stored BigQuery authentication into Google auth library credentials, choosing service
 * account or user account credentials by the authentication's type. GoogleCloudMetadataProvider
 * passes the result to its BigQuery client builder.
 */
package com.quabevel.pro.platform.bigquery.infrastructure.bigquery.reader.googlecloud;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.platform.bigquery.core.connection.auth.BigQueryBaseAuthentication;
import com.quabevel.pro.platform.bigquery.core.connection.auth.BigQueryServiceAccountAuthentication;
import com.quabevel.pro.platform.bigquery.core.connection.auth.BigQueryUserAccountAuthentication;
import com.google.auth.oauth2.GoogleCredentials;
import com.google.auth.oauth2.ServiceAccountCredentials;
import com.google.auth.oauth2.UserCredentials;

import java.io.ByteArrayInputStream;
import java.io.IOException;

public final class GoogleCloudAuthenticationFactory {

    private GoogleCloudAuthenticationFactory() {
    }

    public static GoogleCredentials mapAuthentication(BigQueryBaseAuthentication authentication) {
        // The switch expression has no default, so it compiles only while every type value has a
        // case; each case casts the authentication to the matching subclass.
        return switch (authentication.getType()) {
            case SERVICE_ACCOUNT -> createServiceAccountCredentials((BigQueryServiceAccountAuthentication) authentication);
            case USER_ACCOUNT -> createUserAccountCredentials((BigQueryUserAccountAuthentication) authentication);
        };
    }

    private static ServiceAccountCredentials createServiceAccountCredentials(BigQueryServiceAccountAuthentication authentication) {
        try {
            // The account key string is parsed as a service account JSON key from its bytes in the
            // platform default charset.
            return ServiceAccountCredentials.fromStream(new ByteArrayInputStream(authentication.getAccountKey()
                .getBytes()));
        } catch (IOException e) {
            // An unreadable or malformed key surfaces as QuabevelRuntimeException.
            throw new QuabevelRuntimeException(e.getMessage(), e);
        }
    }

    private static UserCredentials createUserAccountCredentials(BigQueryUserAccountAuthentication authentication) {
        // The credentials are built from client id, secret and refresh token only, with no access
        // token set, so the library obtains one by refreshing.
        return UserCredentials.newBuilder()
            .setClientId(authentication.getClientCredentials().id())
            .setClientSecret(authentication.getClientCredentials().secret())
            .setRefreshToken(authentication.getTokens().refreshToken())
            .build();
    }
}
