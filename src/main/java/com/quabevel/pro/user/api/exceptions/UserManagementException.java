package com.quabevel.pro.user.api.exceptions;

/**
 * An exception raised for a user management operation.
 */
public class UserManagementException
        extends RuntimeException
{
    /**
     * UserManagementException.
     * @param message The {@link String} for the exception.
     */
    public UserManagementException(String message)
    {
        // Unchecked, so it travels up through callers without being declared.
        super(message);
    }
}
