/*
 * Unchecked exception for lexer failures, carrying a message and optionally an underlying cause.
 */
package com.quabevel.lexer.api.exceptions;

public class CodeLexerException extends RuntimeException {
    public CodeLexerException(final String message) {
        super(message);
    }

    public CodeLexerException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
