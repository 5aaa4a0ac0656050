/*
 * Holds the lower-case Trino type name strings and the alias strings from which the type
 * descriptions, category lists and checker sets are built.
 */
package platform.trino.model.info.datatype;

public final class TrinoDataTypeNames {
  public static final String NAME_BOOLEAN = "boolean";
  public static final String NAME_TINYINT = "tinyint";
  public static final String NAME_SMALLINT = "smallint";
  public static final String NAME_INTEGER = "integer";
  public static final String NAME_BIGINT = "bigint";
  public static final String NAME_REAL = "real";
  public static final String NAME_DOUBLE = "double";
  public static final String NAME_DECIMAL = "decimal";
  public static final String NAME_VARCHAR = "varchar";
  public static final String NAME_CHAR = "char";
  public static final String NAME_VARBINARY = "varbinary";
  public static final String NAME_JSON = "json";
  public static final String NAME_DATE = "date";
  public static final String NAME_TIME = "time";
  public static final String NAME_TIMESTAMP = "timestamp";
  public static final String NAME_UUID = "uuid";

  // Synonyms/Short-form names.
  public static final String ALIAS_TIME = "time";
  /**
   * Attached as an alias of INTEGER in TrinoDataTypes; unlike the names above, it is upper-case.
   */
  public static final String ALIAS_INT = "INT";

  /**
   * Private constructor blocks instantiation of this constants holder.
   */
  private TrinoDataTypeNames() {
  }
}
