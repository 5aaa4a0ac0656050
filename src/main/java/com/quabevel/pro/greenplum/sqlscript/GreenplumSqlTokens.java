/*
 * Holds the Greenplum keywords used to build distribution DDL, and the private constructor stops
 * instantiation.
 */
package com.quabevel.pro.greenplum.sqlscript;

public final class GreenplumSqlTokens {

  public static final String DISTRIBUTED = "DISTRIBUTED";
  public static final String BY = "BY";
  public static final String RANDOMLY = "RANDOMLY";
  public static final String REPLICATED = "REPLICATED";
  public static final String REORGANIZE = "REORGANIZE";

  private GreenplumSqlTokens() {}
}
