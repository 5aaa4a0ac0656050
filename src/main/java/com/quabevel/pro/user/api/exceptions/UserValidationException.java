package com.quabevel.pro.user.api.exceptions;

/**
 * An exception raised for user validation.
 */
public class UserValidationException
        extends RuntimeException
{
    /**
     * UserValidationException
     * @param message The {@link String} message for the exception.
     */
    public UserValidationException(String message)
    {
        // The message describes which validation failed.
        super(message);
    }
}
