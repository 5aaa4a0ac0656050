/*
 * Declares the generator that builds the SQL statement copying a temporary file, described by
 * external file system properties, into the given table.
 */
package com.quabevel.pro.platform.api.dataimport.bulkload.sqlgenerator;

import com.quabevel.pro.externalfs.core.ExternalFSProperties;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.commonapi.dataimport.bulkload.copy.TemporaryFile;

public interface BulkLoadCopyTableSqlGenerator {

    String generateCopy(DbObjectFqn tableFqn, ExternalFSProperties externalFsProperties, TemporaryFile file);
}
