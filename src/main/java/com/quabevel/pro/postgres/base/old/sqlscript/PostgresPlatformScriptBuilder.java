/*
 * Adapts the shared ScriptBuilder to Postgres by forwarding the caller's escape function and
 * setting the second constructor argument to a single-quote string.
 */
package com.quabevel.pro.postgres.base.old.sqlscript;

import com.quabevel.pro.platform.commonapi.metadatareader.ScriptBuilder;

import java.util.function.UnaryOperator;

public class PostgresPlatformScriptBuilder
        extends ScriptBuilder {

    public PostgresPlatformScriptBuilder(final UnaryOperator<String> escapeValue) {
        super(escapeValue, "'");
    }
}
