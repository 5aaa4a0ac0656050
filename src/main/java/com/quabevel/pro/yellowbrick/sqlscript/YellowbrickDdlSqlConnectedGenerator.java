package com.quabevel.pro.yellowbrick.sqlscript;

import com.quabevel.amp.platformplugin.model.entities.api.sql.generators.DdlSqlGenerator;
import com.quabevel.pro.platform.commonapi.sql.DbObjectNameSource;
import com.quabevel.pro.platform.commonapi.sql.SqlPathSource;

/**
 * Ddl generator interface extension for Yellowbrick.
 * These functions require a database connection to generate the script.
 */
public interface YellowbrickDdlSqlConnectedGenerator extends DdlSqlGenerator, SqlPathSource, DbObjectNameSource {

  /**
   * Connected generators produce DDL through a database connection, so the connectionless entry
   * point always throws UnsupportedOperationException.
   */
  @Override
  default String generateDdl() {
    throw new UnsupportedOperationException();
  }

  /**
   * Returns the path of the describe SQL that the connection runs to build the script.
   */
  String getDescribeSqlPath();

}
