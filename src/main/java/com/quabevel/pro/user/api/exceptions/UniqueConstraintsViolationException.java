package com.quabevel.pro.user.api.exceptions;

/**
 * When unique constraint violation occurs, this type of exception should be raised.
 */
public class UniqueConstraintsViolationException extends RuntimeException
{
    public UniqueConstraintsViolationException(String message)
    {
        // The message should name the conflicting value.
        super(message);
    }
}
