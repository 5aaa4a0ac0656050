/*
 * Contract for generating SQL that renames a table to a new name.
 */
package com.quabevel.pro.platform.api.dataimport.datainsert.sqlgenerator;

import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;

public interface DataInsertRenameTableWithNewNameSqlGenerator {

    String generateRenameWithNewName(DbObjectFqn tableFqn, String newTableName);

}
