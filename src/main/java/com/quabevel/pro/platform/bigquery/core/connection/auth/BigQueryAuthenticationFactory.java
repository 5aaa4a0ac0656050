/*
 * Reads the stored id, or the lower-cased SERVICE_ACCOUNT name when none is stored, matches it
 * against the lower-cased names of BigQueryOAuthType, and builds the matching authentication from
 * the same parameters. The class is a static utility that cannot be instantiated.
 */
package com.quabevel.pro.platform.bigquery.core.connection.auth;

import com.quabevel.pro.platform.commonapi.connection.CommonParameters;
import com.quabevel.pro.platform.commonapi.connection.ConnectionParameters;

import java.util.Arrays;
import java.util.Locale;

/**
 * Builds the authentication stored in the connection settings under "authentication"
 * ("service_account" or "user_account"); with none stored, a service account is used.
 */
public final class BigQueryAuthenticationFactory {

    private BigQueryAuthenticationFactory() {
    }

    public static BigQueryBaseAuthentication buildAuthentication(final ConnectionParameters connectionParameters) {
        // Locale.ENGLISH keeps the lower-casing the same under any default locale, so the default
        // comes out as "service_account".
        final String id = connectionParameters.getStringValue(CommonParameters.INFO_PARAMETER_AUTHENTICATION)
                .orElse(BigQueryOAuthType.SERVICE_ACCOUNT.name().toLowerCase(Locale.ENGLISH));
        // The match is exact and case-sensitive: a stored "USER_ACCOUNT" matches no constant and
        // raises IllegalArgumentException.
        final BigQueryOAuthType type = Arrays.stream(BigQueryOAuthType.values())
                .filter(t -> t.name().toLowerCase(Locale.ENGLISH).equals(id))
                .findFirst()
                .orElseThrow(() -> new IllegalArgumentException("Unknown Authentication Type: \"%s.\"".formatted(id)));
        // This switch expression has no default, so it compiles only while every BigQueryOAuthType
        // constant has a case.
        return switch (type) {
            case SERVICE_ACCOUNT -> new BigQueryServiceAccountAuthentication(connectionParameters);
            case USER_ACCOUNT -> new BigQueryUserAccountAuthentication(connectionParameters);
        };
    }
}
