/*
 * Checked exception, so callers must catch or declare it; it can wrap an underlying cause.
 */
package com.quabevel.amppersonal.rest.exceptions;

public class MissingSslCertificateException extends Exception {

    public MissingSslCertificateException(String message) {
        super(message);
    }

    public MissingSslCertificateException(String message, Throwable cause) {
        super(message, cause);
    }
}
