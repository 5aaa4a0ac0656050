/*
 * Declares the generator of SQL that renames a table by adding the given suffix.
 */
package com.quabevel.pro.platform.api.dataimport.bulkload.sqlgenerator;

import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;

public interface BulkLoadRenameTableWithSuffixSqlGenerator {

    String generateRenameWithSuffixSql(DbObjectFqn tableFqn, String suffix);
}
