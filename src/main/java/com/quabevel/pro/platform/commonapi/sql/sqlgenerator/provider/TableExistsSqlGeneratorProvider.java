package com.quabevel.pro.platform.commonapi.sql.sqlgenerator.provider;

import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.TableExistsSqlGenerator;

import java.util.Map;

public interface TableExistsSqlGeneratorProvider {
  /**
   * The query that tells whether the table exists; parentNames holds the names of its parents
   * (database, schema) by category.
   */
  TableExistsSqlGenerator getTableExistsGenerator(DbObjectName tableName,
                                                  Map<EntityCategory, DbObjectName> parentNames,
                                                  SqlQuoter platformSqlQuoter);
}
