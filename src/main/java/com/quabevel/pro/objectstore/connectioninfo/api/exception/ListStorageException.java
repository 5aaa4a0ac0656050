/*
 * Exception for failures while reading storage content: the create factory wraps any cause with
 * one fixed message, while the public constructor lets callers supply their own.
 */
package com.quabevel.pro.objectstore.connectioninfo.api.exception;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;

public class ListStorageException extends QuabevelRuntimeException {

    private static final String LIST_STORAGE_ERROR = "An error occurred while reading the content of the storage";

    public ListStorageException(final String message, final Throwable cause) {
        super(message, cause);
    }

    public static ListStorageException create(Throwable cause) {
        return new ListStorageException(LIST_STORAGE_ERROR, cause);
    }
}
