package com.quabevel.pro.platform.commonapi.sql.sqlgenerator;

/** Entity types based on database metadata. */
public final class EntityTypes {
  /** User. */
  public static final String ENTITY_TYPE_USER = "USER";
  /** User Group. */
  public static final String ENTITY_TYPE_USER_GROUP = "GROUP";
  /** User Role. */
  public static final String ENTITY_TYPE_USER_ROLE = "ROLE";
  /** Database. */
  public static final String ENTITY_TYPE_DATABASE = "DATABASE";
  /** Schema. */
  public static final String ENTITY_TYPE_SCHEMA = "SCHEMA";
  /** Table. */
  public static final String ENTITY_TYPE_TABLE = "TABLE";
  /** External Table. */
  public static final String ENTITY_TYPE_EXTERNAL_TABLE = "EXTERNAL TABLE";
  /** View. */
  public static final String ENTITY_TYPE_VIEW = "VIEW";
  /** Materialized View. */
  public static final String ENTITY_TYPE_MATERIALIZED_VIEW = "MATERIALIZED VIEW";
  /** Type. */
  public static final String ENTITY_TYPE_TYPE = "TYPE";
  /** Operator. */
  public static final String ENTITY_TYPE_OPERATOR = "OPERATOR";
  /** Procedure. */
  public static final String ENTITY_TYPE_PROCEDURE = "PROCEDURE";
  /** Function. */
  public static final String ENTITY_TYPE_FUNCTION = "FUNCTION";
  /** Aggregate. */
  public static final String ENTITY_TYPE_AGGREGATE = "AGGREGATE";
  /** Sequence. */
  public static final String ENTITY_TYPE_SEQUENCE = "SEQUENCE";
  /** Synonym. */
  public static final String ENTITY_TYPE_SYNONYM = "SYNONYM";

  /**
   * Default constructor.
   */
  private EntityTypes() {
  }
}
