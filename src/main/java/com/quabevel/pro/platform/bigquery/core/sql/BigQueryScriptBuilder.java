/*
 * Configures the shared script builder for BigQuery by passing the parent a caller-supplied value
 * escaper and a single quote as the literal delimiter.
 */
package com.quabevel.pro.platform.bigquery.core.sql;

import com.quabevel.pro.platform.commonapi.metadatareader.ScriptBuilder;

import java.util.function.UnaryOperator;

public class BigQueryScriptBuilder extends ScriptBuilder {

  public BigQueryScriptBuilder(UnaryOperator<String> escapeValue) {
    super(escapeValue, "'");
  }

}
