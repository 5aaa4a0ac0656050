/*
 * Combines into one type every SQL generator a bulk load uses: table existence checks, dropping,
 * DDL, copying from a temporary file, renaming with a suffix, and transaction statements.
 */
package com.quabevel.pro.platform.api.dataimport.bulkload.sqlgenerator;

import com.quabevel.pro.platform.api.dataimport.sqlgenerator.DataImportDdlSqlGenerator;
import com.quabevel.pro.platform.api.dataimport.sqlgenerator.DataImportDropTableSqlGenerator;
import com.quabevel.pro.platform.api.dataimport.sqlgenerator.DataImportTableExistsSqlGenerator;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.TransactionSqlGenerator;

public interface BulkLoadSqlGenerator extends DataImportTableExistsSqlGenerator, DataImportDropTableSqlGenerator,
        DataImportDdlSqlGenerator, BulkLoadCopyTableSqlGenerator, BulkLoadRenameTableWithSuffixSqlGenerator,
        TransactionSqlGenerator {
}
