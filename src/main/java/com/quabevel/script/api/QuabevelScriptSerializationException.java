/*
 * Script exception for serialization failures, built with a message alone or with a cause.
 */
package com.quabevel.script.api;

public class QuabevelScriptSerializationException extends QuabevelScriptException {
    public QuabevelScriptSerializationException(final String s, final Throwable throwable) {
        super(s, throwable);
    }

    public QuabevelScriptSerializationException(final String s) {
        super(s);
    }
}
