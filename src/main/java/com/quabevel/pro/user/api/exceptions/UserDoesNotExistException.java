/*
 * Unchecked exception for missing users; the private constructor leaves three factories, building
 * messages from a username, an id or an id set.
 */
package com.quabevel.pro.user.api.exceptions;

import com.google.common.base.Joiner;

import java.util.Set;

public class UserDoesNotExistException
        extends RuntimeException
{
    private UserDoesNotExistException(String message)
    {
        super(message);
    }

    public static UserDoesNotExistException userWithUsernameDoesNotExist(String username)
    {
        return new UserDoesNotExistException(String.format("User with username '%s' does not exist", username));
    }

    public static UserDoesNotExistException userWithIdDoesNotExist(String userId)
    {
        return new UserDoesNotExistException(String.format("User with id '%s' does not exist", userId));
    }

    public static UserDoesNotExistException multipleUsersDoNotExist(Set<String> userIds)
    {
        // Joins ids in set iteration order, e.g. {a, b} gives 'Users with given id's do not exist:
        // a, b'; an empty set leaves nothing after the colon.
        return new UserDoesNotExistException(String.format("Users with given id's do not exist: %s", Joiner.on(", ").join(userIds)));
    }
}
