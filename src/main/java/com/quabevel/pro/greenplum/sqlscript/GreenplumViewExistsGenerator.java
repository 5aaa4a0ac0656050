/*
 * Produces the query that checks whether a Greenplum view exists, matching table_type VIEW through
 * the shared information_schema query builder.
 */
package com.quabevel.pro.greenplum.sqlscript;

import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.ViewExistsSqlGenerator;
import com.quabevel.pro.platform.commonapi.connection.info.ProviderConnectionDriverVersion;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoterContainer;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

public class GreenplumViewExistsGenerator extends AbstractGreenplumEntityExistsGenerator implements ViewExistsSqlGenerator {

  /**
   * The parameter named tableName holds the view's name. It is matched against table_name, since
   * information_schema.tables lists views as well as tables.
   */
  public GreenplumViewExistsGenerator(DbObjectName tableName, Map<EntityCategory, DbObjectName> parentNames,
                                      SqlQuoterContainer sqlQuoterContainer) {
    super(tableName, parentNames, sqlQuoterContainer, List.of("VIEW"));
  }

  @Override
  public String generateViewExists(Supplier<ProviderConnectionDriverVersion> driverVersionProvider) {
    return generateSystemTableSelect();
  }
}
