/*
 * Unchecked exception that carries only the caller's message.
 */
package com.quabevel.pro.user.api.exceptions;

public class ApiKeyNotFoundException
        extends RuntimeException
{
    public ApiKeyNotFoundException(String message)
    {
        super(message);
    }
}
