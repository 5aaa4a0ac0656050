/*
 * Registers connected language clients in a two-level concurrent map, first by user id and then by
 * token id. Connect, disconnect and lookups all go through userClients. The current client is
 * resolved from the calling user's id and token as reported by UserClientService.
 */
package com.quabevel.pro.lsp.core;

import com.quabevel.pro.user.api.UserClientService;

import jakarta.inject.Inject;

import java.util.Collections;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import javax.annotation.Nullable;

import org.eclipse.lsp4j.services.LanguageClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * LanguageClientManager keeps references of LanguageClients for all active users, keyed by user id and token id.
 **/
public class LanguageClientManager {
    private static final Logger log = LoggerFactory.getLogger(LanguageClientManager.class);
    private final Map<String, Map<String, LanguageClient>> allClients = new ConcurrentHashMap<>();
    private final UserClientService userClientService;

    @Inject
    public LanguageClientManager(UserClientService userClientService) {
        this.userClientService = userClientService;
    }


    public void connect(String userId, String tokenId, LanguageClient client) {
        // ConcurrentHashMap rejects null keys and values, so a null tokenId or client throws here.
        userClients(userId).put(tokenId, client);
    }

    public void disconnect(String userId, String tokenId) {
        userClients(userId).remove(tokenId);
    }

    @Nullable
    public LanguageClient currentClient() {
        // Gives null when the current user's token has no registered client.
        return findClientByUserIdAndToken(userClientService.existingCurrentUserId(), userClientService.currentUserTokenId());
    }


    public Optional<LanguageClient> clientByUserIdAndToken(String userId, String tokenId) {
        return Optional.ofNullable(findClientByUserIdAndToken(userId, tokenId));
    }


    /**
     * Return an unmodifiable view of all user's clients.
     */
    public Map<String, Map<String, LanguageClient>> allClients() {
        // Builds a new snapshot map whose outer and inner maps are read-only. The inner maps wrap
        // the live maps, so later connects still show through them.
        return allClients.entrySet().stream().collect(Collectors.toUnmodifiableMap(Map.Entry::getKey, entry -> Collections.unmodifiableMap(entry.getValue())));
    }


    @Nullable
    public LanguageClient findClientByUserIdAndToken(String userId, String tokenId) {
        return userClients(userId).get(tokenId);
    }

    private Map<String, LanguageClient> userClients(String userId) {
        // Creates and stores an empty inner map the first time a user id is seen. This also
        // happens on disconnect and on lookups, so such users then appear in allClients with no
        // clients.
        return allClients.computeIfAbsent(userId, k -> new ConcurrentHashMap<>());
    }
}
