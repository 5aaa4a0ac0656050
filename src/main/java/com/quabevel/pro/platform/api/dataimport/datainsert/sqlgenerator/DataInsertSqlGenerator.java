/*
 * Combines the exists, drop, DDL, rename and insert-select generator contracts into the single SQL
 * generator used by data insert. It adds two members: a factory for the row-insert script
 * generator, and a DDL overload with a temporary flag.
 */
package com.quabevel.pro.platform.api.dataimport.datainsert.sqlgenerator;

import com.quabevel.pro.platform.api.dataimport.sqlgenerator.DataImportDdlSqlGenerator;
import com.quabevel.pro.platform.api.dataimport.sqlgenerator.DataImportDropTableSqlGenerator;
import com.quabevel.pro.platform.api.dataimport.sqlgenerator.DataImportTableExistsSqlGenerator;
import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReader;
import com.quabevel.pro.platform.api.model.Column;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.commonapi.dataimport.datainsert.sqlgenerator.InsertWithRowsScriptGenerator;
import com.quabevel.pro.platform.commonapi.dataimport.datainsert.sqlgenerator.option.AdvancedQueryGeneratorOptions;

import java.util.List;

public interface DataInsertSqlGenerator extends DataImportTableExistsSqlGenerator, DataImportDropTableSqlGenerator,
        DataImportDdlSqlGenerator, DataInsertRenameTableWithNewNameSqlGenerator,
        DataInsertInsertIntoSelectFromSqlGenerator {

    /**
     * Returns the generator that writes rows into the given table, limited to the given columns
     * and tuned by the advanced options.
     */
    InsertWithRowsScriptGenerator getInsertIntoTableGenerator(DbObjectFqn tableFqn, List<Column> actualColumns,
                                                              AdvancedQueryGeneratorOptions advancedQueryGeneratorOptions);
    /**
     * By default the temporary flag is ignored, and the call falls through to the plain DDL
     * generation, so temporary tables get the same DDL unless an implementation overrides this
     * method.
     */
    default String generateTableDdl(DbObjectFqn tableFqn, MetadataReader tableMetadataReader, boolean isTemporary) {
        return generateTableDdl(tableFqn, tableMetadataReader);
    }
}
