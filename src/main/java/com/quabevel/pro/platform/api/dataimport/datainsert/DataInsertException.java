/*
 * Runtime exception for data insert failures, with factory methods for an existing target table
 * and for a table that forbids inserts. AbstractDataInsert wraps other failures in it and rethrows
 * existing instances unchanged.
 */
package com.quabevel.pro.platform.api.dataimport.datainsert;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;

public final class DataInsertException extends QuabevelRuntimeException {

    public DataInsertException(final String messageTemplate) {
        super(messageTemplate);
    }

    public DataInsertException(String messageTemplate, Throwable cause) {
        super(messageTemplate, cause);
    }

    public static DataInsertException tableAlreadyExists(String table) {
        return new DataInsertException(String.format("Table '%s' already exists", table));
    }

    public static DataInsertException insertForbidden(String table) {
        return new DataInsertException(String.format("Table '%s' forbids DML insert statements", table));
    }
}
