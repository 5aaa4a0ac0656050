package com.quabevel.pro.cloudproviderauth.api;

import com.quabevel.pro.cloudproviderauth.api.representation.ConnectionProperties;
import com.quabevel.pro.cloudproviderauth.api.representation.GoogleClientCredentials;
import com.quabevel.pro.cloudproviderauth.api.representation.GoogleUserAccountTokens;

import io.vavr.control.Try;

import java.util.List;

import javax.annotation.Nonnull;

/**
 * Represents google user account tokens access
 */
public interface UserAccountTokenService {
    /**
     * Hands an authorization code, or its failure, to the pending flow for this login hint.
     */
    void addNewCode(String loginHint, Try<String> code);

    /**
     * @param clientCredentials entered client credentials
     * @param scopes            google scopes to be retrieved
     * @return user account tokens
     */
    GoogleUserAccountTokens getTokens(GoogleClientCredentials clientCredentials, @Nonnull List<Scope> scopes);

    /**
     * @param userLoginHint        login hint for the authorization
     * @param connectionProperties connection properties
     * @param scopes               google scopes to be retrieved
     * @return user account tokens
     */
    GoogleUserAccountTokens getTokens(String userLoginHint, ConnectionProperties connectionProperties, @Nonnull List<Scope> scopes);

    /**
     * Drops cached tokens for the client id; the boolean reports whether anything was dropped.
     */
    boolean invalidateTokens(final String clientId);

    void onConnectionDeleted(String connectionId);

    /**
     * Variant scoped to a node path as well as the connection.
     */
    void onConnectionDeleted(String connectionId, String nodePath);

    void onTemplateDeleted(String connectionId);

    /**
     * Lets callers check for cached tokens before seeding them with initializeTokens.
     */
    boolean isTokenCacheInitialized(String clientId);

    /**
     * Seeds the cache with tokens obtained elsewhere, keyed by client id and the connection's
     * properties.
     */
    void initializeTokens(String clientId, GoogleUserAccountTokens tokens, ConnectionProperties connectionProperties);
}
