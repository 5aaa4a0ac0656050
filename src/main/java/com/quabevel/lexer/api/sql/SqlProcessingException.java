package com.quabevel.lexer.api.sql;

/**
 * Unchecked failure of SQL script processing (a script that can't be lexed or holds no statement).
 */
public class SqlProcessingException extends RuntimeException {
    public SqlProcessingException(final String message) {
        super(message);
    }

    public SqlProcessingException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
