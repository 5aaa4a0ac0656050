/*
 * Declares user lookups and updates, plus ways to run code as a given user, as a user with a
 * token, or as the super user. The default methods turn each Runnable variant into its Supplier
 * form returning null. They build the id set from allUsers, run submitAs work on a virtual thread
 * through the three-argument doAs, and derive role checks from existingCurrentUser.
 */
package com.quabevel.pro.user.api;

import com.quabevel.pro.user.api.representations.UserRepresentation;
import com.quabevel.pro.user.api.representations.UserRoleRepresentation;

import java.util.Collection;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.function.Supplier;
import java.util.stream.Collectors;

/**
 * User Client Service API.
 *
 */
public interface UserClientService extends CurrentUserProvider {

    Collection<UserRepresentation> allUsers();

    Collection<UserRepresentation> allUsersByIds(Set<String> userIds);

    Collection<UserRepresentation> allUsersByIds(Set<String> userIds, boolean withDeleted);

    /**
     * Collecting to a set collapses duplicate ids, and an empty user collection yields an empty
     * set.
     */
    default Set<String> allUserIds() {
        return allUsers()
            .stream()
            .map(UserRepresentation::getUniqueId)
            .collect(Collectors.toSet());
    }

    /**
     * Always returns an empty Optional, whatever id is passed.
     */
    @Deprecated(forRemoval = true)
    default Optional<String> doNotUseItThisIsCrutchValidAuthToken(String userId) {
        return Optional.empty();
    }

    Optional<UserRepresentation> getUser(String userId);

    Optional<UserRepresentation> getUser(String userId, boolean withDeleted);

    Optional<UserRepresentation> getUserByEmail(String email);

    UserRepresentation updateUser(UserRepresentation user);

    String currentUserTokenId();

    <T> T doAs(String userId, Supplier<T> supplier);

    /**
     * The returned future completes with null when the runnable finishes normally.
     */
    default CompletableFuture<Void> submitAs(String userId, String tokenId, Runnable runnable) {
        return submitAs(userId, tokenId, () -> {
            runnable.run();
            return null;
        });
    }

    /**
     * Returns at once. The started virtual thread completes the future with doAs's result, or
     * completes it exceptionally with any Throwable, so failures show up only through the future.
     */
    default <T> CompletableFuture<T> submitAs(String userId, String tokenId, Supplier<T> supplier) {
        var future = new CompletableFuture<T>();
        Thread.ofVirtual().start(() -> {
            try {
                var res = doAs(userId, tokenId, supplier);
                future.complete(res);
            } catch (Throwable e) {
                future.completeExceptionally(e);
            }
        });
        return future;
    }

    default void doAs(String userId, Runnable action) {
        doAs(userId, () -> {
            action.run();
            return null;
        });
    }

    default void doAs(String userId, String tokenId, Runnable action) {
        doAs(userId, tokenId, () -> {
            action.run();
            return null;
        });
    }

    <T> T doAs(String userId, String tokenId, Supplier<T> supplier);

    <T> T doAsSuperUser(Supplier<T> supplier);

    default void doAsSuperUser(Runnable action) {
        doAsSuperUser(() -> {
            action.run();
            return null;
        });
    }

    default Boolean isCurrentUserAdmin() {
        return existingCurrentUser().isAdmin();
    }

    default Boolean isCurrentUserRegular() {
        // Plain negation of isCurrentUserAdmin, so any user who is not an admin counts as regular.
        return !isCurrentUserAdmin();
    }

    default boolean isCurrentUserConsumer() {
        return existingCurrentUser().getUserRole() == UserRoleRepresentation.CONSUMER;
    }
}
