/*
 * Holds the lowercase type-name constants from which AthenaDataTypes and AthenaDataTypeChecker
 * build their descriptions and lookup sets; the class cannot be instantiated.
 */
package platform.athena.model.info.datatype;

public final class AthenaDataTypeNames {

  // Primitive data types
  public static final String NAME_BOOLEAN = "boolean"; // true / false
  public static final String NAME_TINYINT = "tinyint"; // [-2^7, 2^7 - 1]
  public static final String NAME_SMALLINT = "smallint"; // [-2^15, 2^15 - 1]
  public static final String NAME_INTEGER = "integer"; // [-2^31, 2^31 - 1]
  /**
   * Registered as an alias of integer, not as a type of its own.
   */
  public static final String NAME_INT = "int"; // [-2^31, 2^31 - 1]
  public static final String NAME_BIGINT = "bigint"; // [-2^63, 2^63 - 1]
  public static final String NAME_DOUBLE = "double";
  public static final String NAME_FLOAT = "float";
  /**
   * Registered as an alias of float.
   */
  public static final String NAME_REAL = "real";
  public static final String NAME_DECIMAL = "decimal";
  public static final String NAME_STRING = "string"; // string data
  /**
   * An alias of string, just as varbinary below is an alias of binary.
   */
  public static final String NAME_VARCHAR = "varchar"; // string data
  public static final String NAME_BINARY = "binary"; // binary data
  public static final String NAME_VARBINARY = "varbinary"; // binary data
  public static final String NAME_DATE = "date"; // YYYY-MM-DD
  public static final String NAME_TIMESTAMP = "timestamp"; // timestamp data
  // Complex data types
  public static final String NAME_ARRAY = "array";
  /**
   * Map and struct, like array, have descriptions but stay out of the primitive description list.
   */
  public static final String NAME_MAP = "map"; // map<string,int>
  public static final String NAME_STRUCT = "struct"; // struct<x:int,y:float>

  private AthenaDataTypeNames() {}
}
