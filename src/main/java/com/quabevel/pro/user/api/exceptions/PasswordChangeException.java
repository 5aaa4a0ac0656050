/*
 * Unchecked exception for a refused password change or reset, built through two factories that
 * each supply a fixed message.
 */
package com.quabevel.pro.user.api.exceptions;

/**
 * Raised when changing or resetting a password is not allowed
 */
public class PasswordChangeException
        extends RuntimeException
{
    public static final String RESET_MSG = "To reset password, please contact your system administrator";

    public static final String CHANGE_MSG = "To change your password, please contact your system administrator";

    /**
     * Protected, so outside code uses reset() or change(), while subclasses may pass another
     * message.
     */
    protected PasswordChangeException(String message)
    {
        super(message);
    }

    public static PasswordChangeException reset()
    {
        return new PasswordChangeException(RESET_MSG);
    }

    public static PasswordChangeException change()
    {
        return new PasswordChangeException(CHANGE_MSG);
    }
}
