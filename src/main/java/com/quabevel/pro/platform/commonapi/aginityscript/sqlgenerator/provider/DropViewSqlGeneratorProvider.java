/*
 * Supplies, by default, the base drop-view generator. The path source is resolved to its path
 * string once, when the generator is created, and that string is what the generator receives.
 */
package com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.provider;

import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.BaseDropViewSqlGenerator;
import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.DropViewSqlGenerator;
import com.quabevel.pro.platform.commonapi.sql.SqlPathSource;

public interface DropViewSqlGeneratorProvider {
  default DropViewSqlGenerator getDropViewSqlGenerator(SqlPathSource sqlPathSource) {
    return new BaseDropViewSqlGenerator(sqlPathSource.getSqlPath());
  }
}
