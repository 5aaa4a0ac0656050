/*
 * Holds Oracle object type keywords as SQL text constants, including the two-word DATABASE LINK;
 * the private constructor blocks instantiation.
 */
package com.quabevel.pro.platform.oracle.core.sql.sqlgenerator;

public final class OracleEntityTypes {
  public static final String ENTITY_TYPE_PACKAGE = "PACKAGE";
  public static final String ENTITY_TYPE_LIBRARY = "LIBRARY";
  public static final String ENTITY_TYPE_DATABASE_LINK = "DATABASE LINK";
  public static final String ENTITY_TYPE_INDEX = "INDEX";

  private OracleEntityTypes() {
  }
}
