/*
 * Produces the query that checks whether a Greenplum table exists, matching table_type TABLE or
 * BASE TABLE through the shared information_schema query builder.
 */
package com.quabevel.pro.greenplum.sqlscript;

import com.quabevel.pro.platform.commonapi.connection.info.ProviderConnectionDriverVersion;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoterContainer;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.TableExistsSqlGenerator;

import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

public class GreenplumTableExistsGenerator extends AbstractGreenplumEntityExistsGenerator implements TableExistsSqlGenerator {

  public GreenplumTableExistsGenerator(DbObjectName tableName, Map<EntityCategory, DbObjectName> parentNames,
                                       SqlQuoterContainer sqlQuoterContainer) {
    super(tableName, parentNames, sqlQuoterContainer, List.of("TABLE", "BASE TABLE"));
  }

  /**
   * The SQL depends only on the name, parent names and quoters given at construction, so repeated
   * calls return the same text.
   */
  @Override
  public String generateTableExists(Supplier<ProviderConnectionDriverVersion> driverVersionProvider) {
    return generateSystemTableSelect();
  }
}
