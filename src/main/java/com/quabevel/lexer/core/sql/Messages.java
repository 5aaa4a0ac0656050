/*
 * Holds the message texts for SQL processing errors; the private constructor blocks instantiation.
 */
package com.quabevel.lexer.core.sql;

public final class Messages {

    public static final String SCRIPT_IS_EMPTY = "Script is empty";
    public static final String STATEMENT_SPLITTING_IS_NOT_INITIALIZED =
            "Statement splitting is not properly initialized";

    private Messages() {
    }
}
