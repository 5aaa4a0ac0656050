/*
 * Contract for obtaining, for each view path source, a generator that renames that view to a new
 * name.
 */
package com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.provider;

import com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator.RenameViewWithNewNameSqlGenerator;
import com.quabevel.pro.platform.commonapi.sql.SqlPathSource;

public interface RenameViewWithNewNameSqlGeneratorProvider {
  RenameViewWithNewNameSqlGenerator getRenameViewWithNewNameSqlGenerator(SqlPathSource sqlPath);
}
