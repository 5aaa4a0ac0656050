/*
 * Script builder for this platform that uses the platform's single-quote literal delimiter and the
 * escape function the caller supplies.
 */
package com.quabevel.pro.ms.base.sqlscript;

import com.quabevel.pro.platform.commonapi.metadatareader.ScriptBuilder;

import java.util.function.UnaryOperator;

public class MsPlatformScriptBuilder extends ScriptBuilder {

  public MsPlatformScriptBuilder(UnaryOperator<String> escapeValue) {
    super(escapeValue, MsPlatformSqlTokens.SQL_LITERAL_QUOTE_STRING);
  }

}
