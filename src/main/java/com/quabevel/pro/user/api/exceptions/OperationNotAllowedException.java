package com.quabevel.pro.user.api.exceptions;

/**
 * This exception is raised when operation is forbidden by business logic.
 */
public class OperationNotAllowedException
        extends RuntimeException
{
    /**
     * The no-argument form uses a fixed generic message.
     */
    public OperationNotAllowedException()
    {
        super("Operation is forbidden");
    }

    public OperationNotAllowedException(String message)
    {
        super(message);
    }
}
