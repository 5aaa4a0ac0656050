/*
 * Maps each supported platform to a gsqlparser vendor and a version string. Several platforms
 * share a vendor, such as BIGQUERY and TRINO with the ANSI vendor. The constant name also selects
 * the keyword resource directory.
 */
package com.quabevel.pro.platform.gsqlwrapper.api;

import evriro.gsqlparser.EDbVendor;

public enum PlatformDb {
  ANSI(EDbVendor.dbvansi, "SQL2008"),
  HIVE(EDbVendor.dbvhive, "2.0"),
  GREENPLUM(EDbVendor.dbvgreenplum, "4.3"),
  MSSQL(EDbVendor.dbvmssql, "12.0"),
  POSTGRES(EDbVendor.dbvpostgresql, "9.2"),
  NETEZZA(EDbVendor.dbvnetezza, "6.0"),
  REDSHIFT(EDbVendor.dbvredshift, "2012.12.01"),
  SNOWFLAKE(EDbVendor.dbvsnowflake, "3.2"),
  DB2(EDbVendor.dbvdb2, "10.0"),
  BIGQUERY(EDbVendor.dbvansi, "1.0"),
  YELLOWBRICK(EDbVendor.dbvpostgresql, "9.2"),
  DATABRICKS(EDbVendor.dbvhive, "2.0"),
  TRINO(EDbVendor.dbvansi, "SQL2016"),
  ATHENA(EDbVendor.dbvhive, "2.0"),
  ORACLE(EDbVendor.dbvoracle, "12.1.0.1"),
  TERADATA(EDbVendor.dbvteradata, "16.0");

  private final EDbVendor db;
  /**
   * Paired with the vendor when GSqlKeywordProvider asks functionChecker for built-in functions; a
   * pair it does not know yields no functions.
   */
  private final String version;

  PlatformDb(EDbVendor db, String version) {
    this.db = db;
    this.version = version;
  }

  public EDbVendor getDb() {
    return db;
  }

  public String getVersion() {
    return version;
  }
}
