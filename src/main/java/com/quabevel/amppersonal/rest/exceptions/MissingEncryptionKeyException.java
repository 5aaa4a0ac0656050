/*
 * Unchecked exception that carries only a message about a missing encryption key.
 */
package com.quabevel.amppersonal.rest.exceptions;

public class MissingEncryptionKeyException extends RuntimeException{

    public MissingEncryptionKeyException(String message) {
        super(message);
    }
}
