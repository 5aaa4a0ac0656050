/*
 * Script exception raised with a message alone; adds nothing beyond its QuabevelScriptException
 * base.
 */
package com.quabevel.script.api.exception;

import com.quabevel.script.api.QuabevelScriptException;

public class QuabevelScriptNamedCodeBlocksNotExecutableException extends QuabevelScriptException {
    public QuabevelScriptNamedCodeBlocksNotExecutableException(final String message) {
        super(message);
    }
}
