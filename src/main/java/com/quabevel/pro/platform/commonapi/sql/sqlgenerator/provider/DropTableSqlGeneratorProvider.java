package com.quabevel.pro.platform.commonapi.sql.sqlgenerator.provider;

import com.quabevel.pro.platform.commonapi.sql.SqlPathSource;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.BaseDropTableSqlGenerator;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.DropTableSqlGenerator;

public interface DropTableSqlGeneratorProvider {
  default DropTableSqlGenerator getDropTableSqlGenerator(String sqlPath) {
    return new BaseDropTableSqlGenerator(sqlPath);
  }

  /**
   * Drops the table at the source's full SQL path.
   */
  default DropTableSqlGenerator getDropTableSqlGeneratorForTable(SqlPathSource sqlPathSource) {
    return getDropTableSqlGenerator(sqlPathSource.getSqlPath());
  }
}
