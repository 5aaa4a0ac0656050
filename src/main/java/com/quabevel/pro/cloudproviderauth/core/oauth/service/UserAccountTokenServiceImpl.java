/*
 * Caches Google user-account OAuth tokens per pair of current user and connection, and hands the
 * work of getting new tokens to the injected token provider. getTokens with a connection id finds
 * or creates the cache entry for the current user. It then passes that cache the connection's
 * parameter description and a supplier that runs the provider's flow. Without a connection id it
 * calls the provider directly and stores nothing. initializeTokens seeds an entry, while
 * invalidateTokens and the deletion callbacks act on existing entries.
 */
package com.quabevel.pro.cloudproviderauth.core.oauth.service;

import com.quabevel.pro.cloudproviderauth.api.Scope;
import com.quabevel.pro.cloudproviderauth.api.UserAccountTokenService;
import com.quabevel.pro.cloudproviderauth.api.representation.ConnectionProperties;
import com.quabevel.pro.cloudproviderauth.api.representation.GoogleClientCredentials;
import com.quabevel.pro.cloudproviderauth.api.representation.GoogleUserAccountTokens;
import com.quabevel.pro.cloudproviderauth.core.oauth.model.GoogleUserAccountTokenCache;
import com.quabevel.pro.cloudproviderauth.core.oauth.model.UserAndConnection;
import com.quabevel.pro.cloudproviderauth.core.oauth.tokenprovider.GoogleUserAccountTokenProvider;
import com.quabevel.pro.user.api.UserClientService;
import com.google.inject.Inject;

import io.vavr.control.Try;

import java.util.List;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import javax.annotation.Nonnull;

import lombok.val;

import static com.quabevel.pro.cloudproviderauth.core.oauth.model.GoogleConnectionParameterDescriptionBuilder.buildConnectionParameterDescription;
import static java.util.Objects.isNull;

public class UserAccountTokenServiceImpl implements UserAccountTokenService {

    protected final UserClientService userService;

    /**
     * Keyed by user and connection, so two users of one connection keep separate tokens; the
     * concurrent map lets compute and computeIfAbsent below update an entry atomically.
     */
    protected final ConcurrentMap<UserAndConnection, GoogleUserAccountTokenCache> tokenCaches = new ConcurrentHashMap<>();

    protected final GoogleUserAccountTokenProvider tokenProvider;

    @Inject
    public UserAccountTokenServiceImpl(UserClientService userService, GoogleUserAccountTokenProvider tokenProvider) {
        this.userService = userService;
        this.tokenProvider = tokenProvider;
    }

    @Override
    public void addNewCode(String state, Try<String> code) {
        tokenProvider.addNewCode(state, code);
    }

    @Override
    public GoogleUserAccountTokens getTokens(GoogleClientCredentials clientCredentials, @Nonnull List<Scope> scopes) {
        return tokenProvider.getTokens(null,
                clientCredentials,
                scopes.stream().map(Scope::getValue).toList());
    }

    @Override
    public GoogleUserAccountTokens getTokens(String connectionId, ConnectionProperties connectionProperties, @Nonnull List<Scope> scopes) {
        // A null connection id skips the cache: tokens come straight from the provider and are not
        // kept.
        if (isNull(connectionId)) {
            return getTokens(connectionProperties.clientCredentials(), scopes);
        }
        val parameterDescription = buildConnectionParameterDescription(connectionProperties.parameters());
        // compute keeps an existing cache for this user and connection and otherwise stores a new
        // one built from the current parameter description; the orElse argument is built on each
        // call even when an entry already exists.
        val cache = tokenCaches.compute(
                getConnectionAndUser(connectionId),
                (connectionAndUser, userAccountTokenCache) -> Optional.ofNullable(userAccountTokenCache)
                        .orElse(new GoogleUserAccountTokenCache(parameterDescription)));

        // The supplier defers the provider call, which may start an interactive authorization, to
        // the cache, which gets the current parameter description alongside it.
        return cache.computeTokens(parameterDescription,
                () -> tokenProvider.getTokens(connectionId,
                        connectionProperties.clientCredentials(),
                        scopes.stream().map(Scope::getValue).toList()));
    }

    @Override
    public boolean isTokenCacheInitialized(String connectionId) {
        return tokenCaches.containsKey(getConnectionAndUser(connectionId));
    }

    @Override
    public void initializeTokens(String connectionId, GoogleUserAccountTokens tokens, ConnectionProperties connectionProperties) {
        // Seeds tokens only when no entry exists yet; if another thread adds one between this
        // check and computeIfAbsent, that entry is reused and its tokens are overwritten.
        if (!isTokenCacheInitialized(connectionId)) {
            val parameterDescription = buildConnectionParameterDescription(connectionProperties.parameters());
            val cache = tokenCaches.computeIfAbsent(getConnectionAndUser(connectionId), k -> new GoogleUserAccountTokenCache(parameterDescription));
            cache.setTokens(tokens);
        }
    }

    @Override
    public boolean invalidateTokens(String connectionId) {
        val cache = tokenCaches.get(getConnectionAndUser(connectionId));
        // False when the current user has no cache for the connection; otherwise the cache's own
        // result.
        return cache != null && cache.invalidateTokens();
    }

    @Override
    public void onConnectionDeleted(String connectionId) {
        onConnectionDeleted(connectionId, userService.existingCurrentUserId());
    }

    @Override
    public void onConnectionDeleted(String connectionId, String userId) {
        // Takes an explicit user id, unlike getConnectionAndUser, which always uses the current
        // user.
        tokenCaches.remove(new UserAndConnection(userId, connectionId));
    }

    private UserAndConnection getConnectionAndUser(String connectionId) {
        return new UserAndConnection(userService.existingCurrentUserId(), connectionId);
    }

    @Override
    public void onTemplateDeleted(String templateId) {
        // Matches every entry whose connection id equals the template id, for all users; keys are
        // collected into a list first and then removed one by one.
        List<UserAndConnection> keys = tokenCaches.keySet().stream().filter(
                connectionAndUser -> connectionAndUser.connectionId().equals(templateId)
        ).toList();

        for (UserAndConnection key : keys) {
            tokenCaches.remove(key);
        }
    }
}
