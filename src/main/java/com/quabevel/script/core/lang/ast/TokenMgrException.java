package com.quabevel.script.core.lang.ast;

/**
 * A lexical error: the script holds text that no token of the language matches.
 */
public class TokenMgrException extends RuntimeException {
    public TokenMgrException(String message) {
        super(message);
    }
}
