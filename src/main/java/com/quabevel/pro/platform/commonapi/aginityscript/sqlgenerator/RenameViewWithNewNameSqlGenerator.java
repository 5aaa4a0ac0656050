/*
 * Contract returning statement text that renames a view to a given new name.
 */
package com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator;

public interface RenameViewWithNewNameSqlGenerator {
  String generateRenameWithNewNameSql(String newName);
}
