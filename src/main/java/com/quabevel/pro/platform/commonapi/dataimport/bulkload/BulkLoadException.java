/*
 * Unchecked exception for bulk load failures, with factories for the conflicts of an existing
 * target table or file.
 */
package com.quabevel.pro.platform.commonapi.dataimport.bulkload;

public class BulkLoadException extends RuntimeException {

    public BulkLoadException(final Throwable cause) {
        super(cause);
    }

    public BulkLoadException(String message) {
        super(message);
    }

    public BulkLoadException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * The message quotes the name as given, for example Table 'db.t' already exists.
     */
    public static BulkLoadException tableAlreadyExists(String tableFqn) {
        return new BulkLoadException(String.format("Table '%s' already exists", tableFqn));
    }

    public static BulkLoadException fileAlreadyExists(String filePath) {
        return new BulkLoadException(String.format("File '%s' already exists", filePath));
    }
}
