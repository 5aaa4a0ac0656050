package com.quabevel.pro.platform.oracle.core.sql;

import com.quabevel.pro.platform.commonapi.metadatareader.ScriptBuilder;

import java.util.function.UnaryOperator;

/**
 * Values are wrapped in single quotes, the Oracle literal quote, after escaping with the
 * supplied operator.
 */
public class OracleScriptBuilder extends ScriptBuilder {
    public OracleScriptBuilder(UnaryOperator<String> escapeValue) {
        super(escapeValue, "'");
    }
}
