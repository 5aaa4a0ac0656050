/*
 * Finds the users mentioned in a comment body. The parser extracts mention nodes, the leading
 * marker character is dropped from each, and the remaining usernames are resolved to unique ids
 * against the full list of users.
 */
package com.quabevel.comment.core.application;

import com.quabevel.comment.api.CommentBodyParser;
import com.quabevel.pro.user.api.UserClientService;
import com.quabevel.pro.user.api.representations.UserRepresentation;
import com.google.inject.Inject;

import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

public class CommentMentioningService {

    private static final String MENTION_TYPE = "mention";

    private final UserClientService userService;
    private final CommentBodyParser commentBodyParser;

    @Inject
    public CommentMentioningService(final UserClientService userService,
                                    final CommentBodyParser commentBodyParser
    ) {
        this.userService = userService;
        this.commentBodyParser = commentBodyParser;
    }

    /**
     * Duplicate mentions collapse into one id. A username that matches no user is dropped, so an
     * empty or unmatched text gives an empty set.
     */
    public Set<String> findAllUsersToMention(String commentText) {
        Set<String> usernames = commentBodyParser.findAllNodeValuesByType(commentText, MENTION_TYPE)
                .stream()
                .map(mention -> mention.substring(1)) // drop the leading mention marker
                .collect(Collectors.toSet());

        // All users are loaded on every call. Collectors.toMap throws IllegalStateException if two
        // users share a username.
        Map<String, String> users = userService.allUsers()
                .stream()
                .collect(Collectors.toMap(UserRepresentation::getUsername, UserRepresentation::getUniqueId));

        return usernames.stream()
                .map(users::get)
                .filter(Objects::nonNull)
                .collect(Collectors.toSet());
    }

}
