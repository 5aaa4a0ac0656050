/*
 * Contract for generating SQL that drops the given table.
 */
package com.quabevel.pro.platform.api.dataimport.sqlgenerator;

import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;

public interface DataImportDropTableSqlGenerator {

    String generateDropTable(DbObjectFqn tableFqn);

}
