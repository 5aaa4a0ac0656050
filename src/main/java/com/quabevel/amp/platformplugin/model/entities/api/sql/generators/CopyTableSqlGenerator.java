/*
 * Builds one SQL copy statement that loads table data from a temporary file, using the given
 * external file-system properties.
 */
package com.quabevel.amp.platformplugin.model.entities.api.sql.generators;

import com.quabevel.pro.externalfs.core.ExternalFSProperties;
import com.quabevel.pro.platform.commonapi.dataimport.bulkload.copy.TemporaryFile;

public interface CopyTableSqlGenerator {
    String generateCopy(ExternalFSProperties externalFSProperties, TemporaryFile temporaryS3File);
}
