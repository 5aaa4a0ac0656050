package com.quabevel.pro.platform.commonapi.sql.sqlgenerator.provider;

import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.BaseInsertSelectSqlGenerator;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.InsertSelectSqlGenerator;

public interface InsertSelectSqlGeneratorProvider {
  /**
   * The plain INSERT ... SELECT, ended with a semicolon, unless a platform overrides this.
   */
  default InsertSelectSqlGenerator getInsertSelectSqlGenerator(InsertSelectGeneratorParams params) {
    return new BaseInsertSelectSqlGenerator(params.source(), params.destination(), true);
  }
}
