/*
 * Holds fixed display labels for Postgres property rows and values in the UI, grouped roughly by
 * data types, indexes, references, match types, operators and triggers. All members are string
 * constants, and the private constructor means the class is used only through static references.
 */
package com.quabevel.pro.postgres.base.old.model.view;

/**
 * Postgres property names that use in UI.
 *
 */
public final class PostgresPlatformPropertyNames {

  public static final String UI_DATA_TYPE_KIND = "Kind";
  public static final String UI_ENUM_VALUES = "Enum Values";
  public static final String UI_COMPOSITE_TYPE_FIELDS = "Fields";
  public static final String UI_DOMAIN_DATA_TYPE = "Data Type";
  public static final String UI_DOMAIN_BASE_DATA_TYPE = "Base Data Type";
  public static final String UI_ELEMENT_TYPE = "Element Type";
  /**
   * The unit is part of the label text itself.
   */
  public static final String UI_TYPE_LENGTH = "Type Length (bytes)";
  public static final String UI_PASSED = "Passed";
  public static final String UI_CATEGORY = "Category";
  /**
   * The label text is kept exactly as written.
   */
  public static final String UI_IS_PREFERRED = "In preferred on cast";
  public static final String UI_ARRAY_DELIMITER = "Array Delimiter";
  public static final String UI_FUNCTIONS = "Functions";
  public static final String UI_ALIGNMENT = "Alignment";
  public static final String UI_STORAGE = "Storage";
  public static final String UI_ARR_DIM_NUMBER = "Array dimension number";
  public static final String UI_POSTGRES_VERSION = "Postgres Version";
  public static final String UI_INDEX_CHARACTERISTICS = "Index Characteristics";
  public static final String UI_STORAGE_PARAMETERS = "Storage Parameters";
  public static final String UI_REFERENCED_SCHEMA = "Referenced schema";
  public static final String UI_REFERENCED_BY_SCHEMA = "Referenced by schema";
  public static final String UI_MATCH_TYPE = "Match type";
  /**
   * These three constants follow UI_MATCH_TYPE as the labels for individual match kinds.
   */
  public static final String UI_MATCH_TYPE_FULL = "Full";
  public static final String UI_MATCH_TYPE_PARTIAL = "Partial";
  public static final String UI_MATCH_TYPE_SIMPLE = "Simple";
  /**
   * Same text as the "Type" label the operator and index view builders pass as a literal.
   */
  public static final String UI_OPERATOR_TYPE = "Type";

  /**
   * Constants from here down are labels for trigger properties and their possible values.
   */
  public static final String UI_TRIGGER_LEVEL = "Level";
  public static final String UI_TRIGGER_STATEMENT = "Statement";
  public static final String UI_TRIGGER_ROW = "Row";
  public static final String UI_TRIGGER_TIME = "When";
  public static final String UI_TRIGGER_EVENT = "Event";
  public static final String UI_TRIGGER_INSERT = "Insert";
  public static final String UI_TRIGGER_UPDATE = "Update";
  public static final String UI_TRIGGER_DELETE = "Delete";
  public static final String UI_TRIGGER_TRUNCATE = "Truncate";
  public static final String UI_TRIGGER_FIRES = "Fires";
  public static final String UI_TRIGGER_DISABLED = "Disabled";
  public static final String UI_TRIGGER_ENABLED = "Enabled";
  /**
   * The escaped quotes put literal double quotes into the shown label, giving In "origin" and
   * "local" modes.
   */
  public static final String UI_TRIGGER_FIRES_IN_ORIGIN_AND_LOCAL_MODES =
      "In \"origin\" and \"local\" modes";
  public static final String UI_TRIGGER_FIRES_IN_REPLICA_MODE = "In \"replica\" mode";
  public static final String UI_TRIGGER_FIRES_ALWAYS = "Always";
  public static final String UI_ORIGIN = "Origin";
  public static final String UI_TRIGGER_INTERNAL = "Internal";
  public static final String UI_TRIGGER_USER_DEFINED = "User-Defined";
  public static final String UI_TRIGGER_FUNCTION = "Function";
  public static final String UI_TRIGGER_FUNCTION_ARGUMENT_NUMBER = "Function argument number";
  public static final String UI_TRIGGER_CONSTRAINT = "Constraint";
  public static final String UI_TRIGGER_REFERENCED_TABLE = "Referenced table";
  public static final String UI_TRIGGER_INDEX = "Index";
  public static final String UI_TRIGGER_PARENT_TRIGGER = "Parent trigger";
  public static final String UI_TRIGGER_NEW_TABLE = "New table reference";
  public static final String UI_TRIGGER_OLD_TABLE = "Old table reference";
  public static final String UI_TRIGGER_FUNCTION_ARGUMENTS = "Function arguments";

  /**
   * The private empty constructor stops instantiation from outside.
   */
  private PostgresPlatformPropertyNames() {}
}
