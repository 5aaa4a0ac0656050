package com.quabevel.pro.platform.iceberg.core.sql.parsing;

import java.util.Set;

/**
 * Snowflake functions that Iceberg/Spark accepts without transpilation.
 *
 * <p>These are generally aggregate, window, string, math, conditional, and array functions whose
 * names and basic argument shapes are compatible with Spark SQL.
 *
 * <p>Functions that need Snowflake-to-Spark transpilation are defined in {@link
 * TranspiledSnowflakeFunctions}.
 */
public final class SnowflakePassthroughFunctions {

  /**
   * Entries must be upper case with no trailing $$, because lookups use names that were
   * upper-cased and stripped of $$. Set.of fails class initialisation on a duplicate or null
   * entry, so check before adding a name. REGEXP_EXTRACT_ALL, OCTET_LENGTH, ARRAY_POSITION and
   * RANDOM also appear in TranspiledSnowflakeFunctions.NAMES, which is allowed because the two
   * sets are separate.
   */
  public static final Set<String> NAMES =
      Set.of(
          // Passthrough aggregate and window functions.
          "COUNT",
          "SUM",
          "AVG",
          "MIN",
          "MAX",
          "STDDEV",
          "STDDEV_POP",
          "STDDEV_SAMP",
          "VARIANCE",
          "VAR_POP",
          "VAR_SAMP",
          "MEDIAN",
          "ANY_VALUE",
          "APPROX_COUNT_DISTINCT",
          "CORR",
          "COUNT_IF",
          "COVAR_POP",
          "COVAR_SAMP",
          "KURTOSIS",
          "MODE",
          "ROW_NUMBER",
          "RANK",
          "DENSE_RANK",
          "LAG",
          "LEAD",
          "FIRST_VALUE",
          "LAST_VALUE",
          "NTH_VALUE",
          "NTILE",
          "CUME_DIST",
          "PERCENT_RANK",

          // String functions that Iceberg/Spark can handle without transpilation.
          "UPPER",
          "LOWER",
          "TRIM",
          "LTRIM",
          "RTRIM",
          "LENGTH",
          "LEN",
          "CONCAT",
          "REPLACE",
          "REPEAT",
          "REVERSE",
          "ASCII",
          "CHR",
          "CONCAT_WS",
          "CONTAINS",
          "LPAD",
          "RPAD",
          "MD5",
          "SHA1",
          "SPLIT",
          "SPLIT_PART",
          "SUBSTRING",
          "TRANSLATE",
          "UNICODE",

          // Math functions that Iceberg/Spark can handle without transpilation.
          "ABS",
          "SIGN",
          "CEIL",
          "FLOOR",
          "SQRT",
          "EXP",
          "LN",
          "POWER",
          "MOD",
          "GREATEST",
          "LEAST",
          "ACOS",
          "ASIN",
          "ATAN",
          "ATANH",
          "ATAN2",
          "COS",
          "COT",
          "SIN",
          "TAN",
          "TANH",
          "CBRT",
          "DEGREES",
          "RADIANS",
          "FACTORIAL",
          "PI",
          "POW",

          // Various functions
          "COALESCE",
          "NULLIF",
          "IFNULL",

          // String
          "REGEXP_SPLIT_TO_ARRAY",
          "REGEXP_ESCAPE",
          "REGEXP_EXTRACT_ALL",
          "REGEXP_MATCHES",
          "OCTET_LENGTH",
          "ENCODE",
          "TYPEOF",
          "SUBSTR",

          // DuckDB functions that Iceberg/Spark can handle without transpilation.
          "EDITDIST3",
          "LIST_AGGREGATE",
          "LIST_TRANSFORM",
          "LIST_FILTER",
          "LIST_SORT",
          "LIST_REVERSE_SORT",
          "LIST_CONTAINS",
          "STR_SPLIT_REGEX",
          "ARRAY_INTERSECT",
          "ARRAY_POSITION",

          // Other functions
          "IF",
          "DIVIDE",
          "RANDOM",

          // JSON functions that Iceberg/Spark can handle without transpilation.
          "JSON_VALUE",
          "JSON_TYPE",
          "JSON_EXTRACT",
          "JSON_EXTRACT_STRING");

  /**
   * Holds only constants and is never instantiated.
   */
  private SnowflakePassthroughFunctions() {}
}
