/*
 * Lists the supported database systems, each pairing a short file suffix with the fully qualified
 * JDBC driver class name used for it.
 */
package com.quabevel.core.database.api;

public enum Dbms {
  H2(
      "h2",
      "org.h2.Driver"),
  POSTGRES(
      "pg",
      "org.postgresql.Driver");

  private final String fileSuffix;
  private final String driverClassName;

  Dbms(final String fileSuffix, final String driverClassName) {
    this.fileSuffix = fileSuffix;
    this.driverClassName = driverClassName;
  }

  public String getFileSuffix() {
    return this.fileSuffix;
  }

  public String getDriverClassName() {
    return this.driverClassName;
  }
}
