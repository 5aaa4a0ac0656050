/*
 * Holds the uppercase function names that need Snowflake-to-Spark rewriting.
 * SnowflakeIcebergExpressionTranspiler accepts a call when its name, uppercased and with any
 * trailing $$ removed, is in this set or in SnowflakePassthroughFunctions. Because the check uses
 * the union of the two sets, a name found in both, such as RANDOM, OCTET_LENGTH,
 * REGEXP_EXTRACT_ALL or ARRAY_POSITION, is simply accepted. A second set lists geometry
 * constructors. Only static constants are kept, so the class holds no state and does nothing at
 * run time beyond membership lookups.
 */
package com.quabevel.pro.platform.iceberg.core.sql.parsing;

import java.util.Set;

/**
 * Snowflake functions that require Snowflake-to-Spark transpilation.
 *
 * <p>Unlike {@link SnowflakePassthroughFunctions}, these functions are expected to produce
 * Spark-compatible SQL when Snowflake grammar parsing succeeds.
 */
public final class TranspiledSnowflakeFunctions {

  /**
   * Set.of fails with IllegalArgumentException when the class initialises if a name appears twice
   * in this one set, so adding a name that is already here breaks class loading. Entries must be
   * uppercase because the lookup uppercases the name first. A listed name only passes the check;
   * the call is then handed to the inherited Snowflake transpiler, and DATEADD alone is rewritten
   * by the Iceberg subclass.
   */
  public static final Set<String> NAMES =
      Set.of(
          // Date and time functions
          "DATE_FROM_PARTS",
          "DATEFROMPARTS",
          "TIME_FROM_PARTS",
          "TIMEFROMPARTS",
          "TIMESTAMP_FROM_PARTS",
          "TIMESTAMPFROMPARTS",
          "TIMESTAMP_TZ_FROM_PARTS",
          "TIMESTAMPTZFROMPARTS",
          "TIMESTAMP_LTZ_FROM_PARTS",
          "TIMESTAMPLTZFROMPARTS",
          "TIMESTAMP_NTZ_FROM_PARTS",
          "TIMESTAMPNTZFROMPARTS",
          "DATE_PART",
          "DAYNAME",
          "LAST_DAY",
          "MONTHNAME",
          "ADD_MONTHS",
          "DATEADD",
          "TIMEADD",
          "TIMESTAMPADD",
          "DATEDIFF",
          "TIMEDIFF",
          "TIMESTAMPDIFF",
          "TIME_SLICE",
          "TRUNC",
          "DATE",
          "TIME",
          "TO_TIMESTAMP_LTZ",
          "TO_TIMESTAMP_NTZ",
          "TO_TIMESTAMP_TZ",
          "CONVERT_TIMEZONE",
          "TO_DATE",
          "TO_TIME",
          "TO_TIMESTAMP",

          // Regular expression functions
          "REGEXP_COUNT",
          "REGEXP_EXTRACT_ALL",
          "REGEXP_SUBSTR_ALL",
          "REGEXP_INSTR",
          "REGEXP_SUBSTR",
          "REGEXP_LIKE",
          "REGEXP_REPLACE",

          // String functions
          "BIT_LENGTH",
          "OCTET_LENGTH",
          "CHAR",
          "INSERT",
          "RTRIMMED_LENGTH",
          "SPACE",
          "SPLIT_TO_TABLE",
          "STRTOK_SPLIT_TO_TABLE",
          "STRTOK",
          "STRTOK_TO_ARRAY",
          "UUID_STRING",
          "CHARINDEX",
          "POSITION",
          "EDITDISTANCE",
          "ENDSWITH",
          "STARTSWITH",
          "JAROWINKLER_SIMILARITY",

          // Array, aggregate, conversion and numeric functions
          "ARRAYAGG",
          "ARRAY_CONSTRUCT",
          "ARRAY_COMPACT",
          "ARRAY_CONSTRUCT_COMPACT",
          "ARRAY_CONTAINS",
          "ARRAY_EXCEPT",
          "ARRAY_FLATTEN",
          "ARRAY_GENERATE_RANGE",
          "ARRAY_INSERT",
          "ARRAY_INTERSECTION",
          "ARRAY_MAX",
          "ARRAY_MIN",
          "ARRAY_POSITION",
          "ARRAY_PREPEND",
          "ARRAY_REMOVE",
          "ARRAY_REMOVE_AT",
          "ARRAY_SIZE",
          "ARRAY_SLICE",
          "ARRAY_SORT",
          "ARRAY_TO_STRING",
          "ARRAYS_OVERLAP",
          "VARIANCE_POP",
          "VARIANCE_SAMP",
          "BITAND_AGG",
          "BITOR_AGG",
          "BITXOR_AGG",
          "BOOLAND_AGG",
          "BOOLOR_AGG",
          "BOOLXOR_AGG",
          "SKEW",
          "GROUPING_ID",
          "TO_VARCHAR",
          "TO_BINARY",
          "TRY_TO_BINARY",
          "TO_DECIMAL",
          "TO_NUMBER",
          "TO_NUMERIC",
          "TRY_TO_DECIMAL",
          "TRY_TO_NUMBER",
          "TRY_TO_NUMERIC",
          "TO_DOUBLE",
          "TRY_TO_DOUBLE",
          "TO_BOOLEAN",
          "TRY_TO_BOOLEAN",
          "TRY_TO_DATE",
          "TRY_TO_TIME",
          "TRY_TO_TIMESTAMP",
          "TRY_TO_TIMESTAMP_LTZ",
          "TRY_TO_TIMESTAMP_NTZ",
          "TRY_TO_TIMESTAMP_TZ",
          "RANDOM",
          "DIV0",
          "DIV0NULL",
          "ROUND",
          "SQUARE",

          // JSON functions
          "CHECK_JSON",
          "TRY_PARSE_JSON",
          "GET_PATH",
          "OBJECT_KEYS",
          "STRIP_NULL_VALUE");

  /** Functions excluded from hybrid execution. */
  public static final Set<String> EXCLUDED_FROM_HYBRID_EXECUTION =
          Set.of(
                  "ST_GEOMFROMWKB",
                  "ST_GEOMETRYFROMEWKB",
                  "ST_GEOMFROMEWKB",
                  "ST_GEOMETRYFROMWKB",
                  "ST_GEOMFROMWKT",
                  "ST_GEOMETRYFROMEWKT",
                  "ST_GEOMFROMEWKT",
                  "ST_GEOMETRYFROMTEXT",
                  "ST_GEOMFROMTEXT",
                  "ST_GEOMETRYFROMWKT",
                  "TO_GEOMETRY",
                  "TRY_TO_GEOMETRY");

  /**
   * The private constructor means the class is used only through its static sets.
   */
  private TranspiledSnowflakeFunctions() {}
}
