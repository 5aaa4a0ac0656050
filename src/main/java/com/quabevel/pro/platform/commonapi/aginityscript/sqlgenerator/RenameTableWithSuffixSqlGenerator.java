/*
 * Contract returning statement text that renames a table using a given suffix.
 */
package com.quabevel.pro.platform.commonapi.aginityscript.sqlgenerator;

public interface RenameTableWithSuffixSqlGenerator {
  String generateRenameWithSuffixSql(String suffix);
}
