/*
 * Builds PostgreSQL scripts by giving the shared ScriptBuilder base the caller's value-escaping
 * function and a single quote as the literal delimiter.
 */
package com.quabevel.pro.platform.postgres.base.core.sql;

import com.quabevel.pro.platform.commonapi.metadatareader.ScriptBuilder;

import java.util.function.UnaryOperator;

public class PostgresPlatformScriptBuilder extends ScriptBuilder {
    public PostgresPlatformScriptBuilder(UnaryOperator<String> escapeValue) {
        super(escapeValue, PostgresPlatformSqlTokens.SQL_LITERAL_QUOTE_STRING);
    }
}
