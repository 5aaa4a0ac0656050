/*
 * Sets up the shared ScriptBuilder for Teradata with the caller's value-escaping function and a
 * single-quote string.
 */
package com.quabevel.pro.platform.teradata.core.sql;

import com.quabevel.pro.platform.commonapi.metadatareader.ScriptBuilder;

import java.util.function.UnaryOperator;

public class TeradataScriptBuilder extends ScriptBuilder {
    public TeradataScriptBuilder(UnaryOperator<String> escapeValue) {
        super(escapeValue, "'");
    }
}
