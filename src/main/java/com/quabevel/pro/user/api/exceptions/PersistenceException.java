package com.quabevel.pro.user.api.exceptions;

/**
 * Raised when data could not be stored, changed or removed.
 */
public class PersistenceException
        extends RuntimeException
{
    public PersistenceException(String message)
    {
        super(message);
    }

    public PersistenceException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
