/*
 * Contract returning statement text that renames a table to a given new name.
 */
package com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator;

public interface RenameTableWithNewNameSqlGenerator {
  String generateRenameWithNewNameSql(String newName);
}
