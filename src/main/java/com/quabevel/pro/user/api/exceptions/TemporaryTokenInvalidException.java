/*
 * Extends IllegalArgumentException, so handlers catching that type also catch this one.
 */
package com.quabevel.pro.user.api.exceptions;

public final class TemporaryTokenInvalidException
        extends IllegalArgumentException
{
    public TemporaryTokenInvalidException(String message)
    {
        super(message);
    }
}
