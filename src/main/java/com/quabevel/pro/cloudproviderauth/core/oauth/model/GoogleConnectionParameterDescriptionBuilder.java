package com.quabevel.pro.cloudproviderauth.core.oauth.model;

import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Utility class to build connection parameter description for google tokens
 * to be used as value for primary key on which tokens are cached in local cache
 */
public final class GoogleConnectionParameterDescriptionBuilder {

    /**
     * Only these keys, compared case-insensitively, go into the cache key.
     */
    private static final Set<String> RELEVANT_PARAMETERS_LOWER_CASE = Set.of("client_id", "client_secret");

    private GoogleConnectionParameterDescriptionBuilder() {

    }

    /**
     * @param parameters storage for application client id and secret
     *                   to be used in oauth
     * @return lowercase concatenated parameters that could be used
     * as a caching key for tokens used by specific client
     */
    public static String buildConnectionParameterDescription(final Map<String, Object> parameters) {
        // Sorting makes the key independent of map order; with Client_Secret=s and CLIENT_ID=i the
        // result is always "client_id=i;client_secret=s". With no matching keys the result is an
        // empty string.
        return parameters.entrySet().stream()
                .filter(e -> RELEVANT_PARAMETERS_LOWER_CASE.contains(e.getKey().toLowerCase(Locale.ENGLISH)))
                .sorted((e1, e2) -> String.CASE_INSENSITIVE_ORDER.compare(e1.getKey(), e2.getKey()))
                .map(e -> String.format("%s=%s", e.getKey().toLowerCase(Locale.ENGLISH), e.getValue()))
                .collect(Collectors.joining(";"));
    }
}
