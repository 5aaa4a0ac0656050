package com.quabevel.pro.externalfs.core.gcs.authentication;

import com.quabevel.pro.cloudproviderauth.api.Scope;
import com.quabevel.pro.cloudproviderauth.api.UserAccountTokenService;
import com.quabevel.pro.cloudproviderauth.api.representation.ConnectionProperties;
import com.quabevel.pro.cloudproviderauth.api.representation.GoogleClientCredentials;
import com.quabevel.pro.cloudproviderauth.api.representation.GoogleUserAccountTokens;
import com.quabevel.pro.common.utils.MapUtils;
import com.quabevel.pro.externalfs.api.Context;
import com.quabevel.pro.externalfs.core.exception.PropertyNotFoundException;
import com.quabevel.pro.externalfs.core.gcs.GCSProperty;
import com.google.auth.oauth2.UserCredentials;
import com.google.inject.Inject;

import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Strategy for Google Cloud Storage authentication using client credentials (user account).
 * <p>
 * Resolves the OAuth refresh token from one of three sources in priority order:
 * <ol>
 *   <li><b>Context refresh token:</b> If the context already contains a refresh token, use it directly.</li>
 *   <li><b>Server-side token cache:</b> If caching is enabled, delegate to
 *       {@link UserAccountTokenService#getTokens(String, com.quabevel.pro.cloudproviderauth.api.representation.ConnectionProperties, List)}
 *       which retrieves or refreshes tokens from the centralized token cache.</li>
 *   <li><b>Client-provided tokens:</b> If caching is disabled, delegate to
 *       {@link UserAccountTokenService#getTokens(com.quabevel.pro.cloudproviderauth.api.representation.GoogleClientCredentials, java.util.List)}
 *       which uses the client_id/client_secret directly to obtain a refresh token.</li>
 * </ol>
 */
public class ClientAuthenticationStrategy implements GoogleCloudAuthenticationStrategy {

    public static final String REFRESH_TOKEN_KEY = "refresh_token";
    private static final String MISSED_PROPERTY_TEMPLATE = "%s must not be empty for Google Cloud Storage User Account";

    private final UserAccountTokenService tokenService;

    @Inject
    public ClientAuthenticationStrategy(final UserAccountTokenService tokenService) {
        this.tokenService = tokenService;
    }

    /**
     * Creates {@link UserCredentials} from client credentials (user account authentication).
     * <p>
     * Resolves the refresh token using the priority chain described in the class Javadoc.
     *
     * @param properties External FS options properties containing client_id and client_secret
     * @param context Request context; may carry a server-side connection id used for token cache lookups
     * @return GoogleCredentials configured with UserCredentials
     */
    @Override
    public UserCredentials createCredentials(Map<String, String> properties, @Nullable final Context context) {
        GoogleClientCredentials credentials = new GoogleClientCredentials(key(properties), secret(properties));

        // Case order sets priority: a refresh token already in the context wins even when caching
        // is enabled, and a null context falls through to the cache-disabled path.
        String refreshToken = switch (context) {
            case Context c when c.containsKey(REFRESH_TOKEN_KEY) -> c.getString(REFRESH_TOKEN_KEY);
            // Only reached when the context has no refresh token; the lookup is keyed by the
            // context's connection id.
            case Context c when c.isCacheEnabled() -> getTokensCacheEnabled(c, credentials, properties).refreshToken();
            case null, default -> getTokensCacheDisabled(credentials).refreshToken();
        };

        // The client id and secret come from the options map and the refresh token from whichever
        // branch above matched.
        return UserCredentials.newBuilder().setClientId(credentials.id()).setClientSecret(credentials.secret()).setRefreshToken(refreshToken).build();
    }

    @Nonnull
    @Override
    public String key(Map<String, String> properties) {
        return getProperty(properties, GCSProperty.CLIENT_ID_PROPERTY);
    }

    @Nonnull
    @Override
    public String secret(Map<String, String> properties) {
        return getProperty(properties, GCSProperty.CLIENT_SECRET_PROPERTY);
    }

    /**
     * Absent keys and keys mapped to null both throw; an empty string is returned as is despite
     * the message wording.
     */
    private static String getProperty(Map<String, String> options, GCSProperty property) {
        return Optional.ofNullable(options.get(property.getValue()))
            .orElseThrow(() -> new PropertyNotFoundException(String.format(MISSED_PROPERTY_TEMPLATE, property.getTitle())));
    }

    private GoogleUserAccountTokens getTokensCacheDisabled(GoogleClientCredentials credentials) {
        // Both token paths request the same two scopes, so credentials behave alike with or
        // without the cache.
        return this.tokenService.getTokens(credentials, List.of(Scope.STORAGE_READ_WRITE, Scope.CLOUD_PLATFORM_READ));
    }

    private GoogleUserAccountTokens getTokensCacheEnabled(Context context, GoogleClientCredentials credentials, Map<String, String> properties) {
        // The full option map is passed along with the credentials so the cache can work with the
        // connection's settings; the third map is always empty here.
        return this.tokenService.getTokens(context.getConnectionId(), new ConnectionProperties(credentials, MapUtils.castValuesToObject(properties), Map.of()),
                List.of(Scope.STORAGE_READ_WRITE, Scope.CLOUD_PLATFORM_READ));
    }
}
