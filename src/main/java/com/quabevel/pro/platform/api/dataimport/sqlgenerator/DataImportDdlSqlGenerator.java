/*
 * Contract for generating table-creation DDL from a table's metadata reader.
 */
package com.quabevel.pro.platform.api.dataimport.sqlgenerator;

import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReader;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;

public interface DataImportDdlSqlGenerator {

    String generateTableDdl(DbObjectFqn tableFqn, MetadataReader tableMetadataReader);

}
