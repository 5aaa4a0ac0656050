package com.quabevel.pro.user.api.exceptions;

/**
 * Raised when a user login has failed.
 */
public class LoginException extends RuntimeException
{
    /**
     * LoginException Exception.
     * @param reason The {@link String} give the reason for this exception.
     */
    public LoginException(String reason)
    {
        // The reason becomes the exception message and may be shown to the caller.
        super(reason);
    }
}
