/*
 * Builds the query that checks whether a view exists. The query selects from pg_views and matches
 * on its viewname column. The base generator combines these hooks with the view name, parent names
 * and quoter given at construction.
 */
package com.quabevel.pro.yellowbrick.sqlscript;

import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.ViewExistsSqlGenerator;
import com.quabevel.pro.platform.commonapi.connection.info.ProviderConnectionDriverVersion;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoterContainer;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.util.Map;
import java.util.function.Supplier;

/**
 * A class for generating SQL statements that check for the existence of a view.
 */
public class YellowbrickViewExistsGenerator extends AbstractYellowbrickEntityExistsGenerator implements ViewExistsSqlGenerator {
  private static final String SYSTEM_TABLE_NAME = "pg_views";
  private static final String TABLE_COLUMN = "viewname";

  public YellowbrickViewExistsGenerator(DbObjectName viewName, Map<EntityCategory, DbObjectName> parentNames, SqlQuoterContainer sqlQuoterContainer) {
    super(viewName, parentNames, sqlQuoterContainer);
  }

  @Override
  public String generateViewExists(Supplier<ProviderConnectionDriverVersion> driverVersionProvider) {
    // The supplier is not consulted, so the query does not vary by driver version.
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
