/*
 * Holds the lower-case Yellowbrick type names and their alternative spellings as string constants.
 * YellowbrickDataTypes attaches them to type descriptions as names, aliases or convertible
 * targets, and YellowbrickDataTypeChecker builds its lookup sets from them.
 */
package com.quabevel.pro.yellowbrick.model.info.datatype;

public final class YellowbrickDataTypeNames {
  /*
     Data types names.
    */
  public static final String NAME_BIGINT = "bigint";
  public static final String NAME_BOOLEAN = "boolean";
  public static final String NAME_CHAR = "char";
  public static final String NAME_VARCHAR = "varchar";
  public static final String NAME_DATE = "date";
  public static final String NAME_DECIMAL = "decimal";
  public static final String NAME_DOUBLE_PRECISION = "double precision";
  public static final String NAME_INTEGER = "integer";
  public static final String NAME_MACADDR = "macaddr";
  public static final String NAME_MACADDR8 = "macaddr8";
  public static final String NAME_REAL = "real";
  public static final String NAME_SMALLINT = "smallint";
  public static final String NAME_TIME = "time";
  public static final String NAME_TIMESTAMP = "timestamp";
  public static final String NAME_TIMESTAMP_WITH_TIME_ZONE = "timestamp with time zone";
  public static final String NAME_UUID = "uuid";
  public static final String NAME_IPV4 = "ipv4";
  public static final String NAME_IPV6 = "ipv6";

  /**
   * Alternative spellings, passed to withAliases or withConvertibleTo in YellowbrickDataTypes;
   * "numeric" is both DECIMAL's alias and an entry of NUMERIC_TYPES.
   */
  public static final String ALIAS_CHARACTER = "character";
  public static final String ALIAS_CHARACTER_VARYING = "character varying";
  public static final String ALIAS_INT8 = "int8";
  public static final String ALIAS_BOOL = "bool";
  public static final String ALIAS_BPCHAR = "bpchar";
  public static final String ALIAS_FLOAT = "float";
  public static final String ALIAS_FLOAT8 = "float8";
  public static final String ALIAS_INT = "int";
  public static final String ALIAS_INT4 = "int4";
  public static final String ALIAS_INT2 = "int2";
  public static final String ALIAS_DEC = "dec";
  public static final String ALIAS_NUMERIC = "numeric";
  public static final String ALIAS_FLOAT4 = "float4";
  public static final String ALIAS_TIMESTAMPTZ = "timestamptz";
  /**
   * These two are used only as convertible targets of TIME and TIMESTAMP, which declare no
   * aliases.
   */
  public static final String ALIAS_TIME_WITHOUT_TIME_ZONE = "time without time zone";
  public static final String ALIAS_TIMESTAMP_WITHOUT_TIME_ZONE = "timestamp without time zone";

  private YellowbrickDataTypeNames() {
  }
}
