/*
 * Names the supported SQL dialects and maps each to the tree-sitter language value that SubParser
 * sets on the parser.
 */
package com.cynerix.treesitter.csl;

import com.cynerix.treesitter.jni.TSLanguages;

public enum SqlDialect {
  BIGQUERY, REDSHIFT, POSTGRES, SNOWFLAKE;
  public long toTsLanguage() {
    return switch (this) {
      case BIGQUERY -> TSLanguages.bigquery();
      case REDSHIFT -> TSLanguages.redshift();
      case POSTGRES -> TSLanguages.postgres();
      case SNOWFLAKE -> TSLanguages.snowflake();
    };
  }
}
