/*
 * Builds the query that checks whether a table exists. The query selects from pg_catalog.pg_tables
 * and matches on its tablename column. The base generator assembles the SELECT from the two hooks
 * below plus the table name, parent names and quoter passed to the constructor.
 */
package com.quabevel.pro.yellowbrick.sqlscript;

import com.quabevel.pro.platform.commonapi.connection.info.ProviderConnectionDriverVersion;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoterContainer;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.TableExistsSqlGenerator;

import java.util.Map;
import java.util.function.Supplier;

/**
 * A class for generating SQL statements that check for the existence of a table.
 */
public class YellowbrickTableExistsGenerator extends AbstractYellowbrickEntityExistsGenerator implements TableExistsSqlGenerator {
  /**
   * This name is schema-qualified, unlike the view lookup, which uses pg_views unqualified.
   */
  private static final String SYSTEM_TABLE_NAME = "pg_catalog.pg_tables";
  private static final String TABLE_COLUMN = "tablename";

  public YellowbrickTableExistsGenerator(DbObjectName tableName, Map<EntityCategory, DbObjectName> parentNames, SqlQuoterContainer sqlQuoterContainer) {
    super(tableName, parentNames, sqlQuoterContainer);
  }

  @Override
  public String generateTableExists(Supplier<ProviderConnectionDriverVersion> driverVersionProvider) {
    // The driver version supplier is never invoked, so every driver version gets the same query.
    return generateSystemTableSelect();
  }

  @Override
  protected String getSystemTableName() {
    return SYSTEM_TABLE_NAME;
  }

  @Override
  protected String getEntityColumnName() {
    return TABLE_COLUMN;
  }
}
