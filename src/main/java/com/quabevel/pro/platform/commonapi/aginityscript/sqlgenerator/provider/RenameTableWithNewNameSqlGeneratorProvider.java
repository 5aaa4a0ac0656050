/*
 * Contract for obtaining, for each table path source, a generator that renames that table to a new
 * name.
 */
package com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.provider;

import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.RenameTableWithNewNameSqlGenerator;
import com.quabevel.pro.platform.commonapi.sql.SqlPathSource;

public interface RenameTableWithNewNameSqlGeneratorProvider {
  RenameTableWithNewNameSqlGenerator getRenameTableWithNewNameSqlGenerator(SqlPathSource sqlPath);
}
