/*
 * Bundles the inputs of one bulk load: the target table and its schema, how to treat an existing
 * table or file, connection overrides, the row source, query options, whether to keep the
 * temporary file, and file system settings.
 */
package com.quabevel.pro.platform.commonapi.dataimport.bulkload;

import com.quabevel.pro.common.parameters.BaseReadOnlyParameters;
import com.quabevel.pro.externalfs.api.ExternalFSOptionsRepresentation;
import com.quabevel.pro.platform.commonapi.dataimport.ExistingTableAction;
import com.quabevel.pro.platform.commonapi.dataimport.bulkload.copy.TemporaryFile;
import com.quabevel.pro.platform.commonapi.datatype.descriptor.PlatformFieldRepresentation;

import java.util.List;
import java.util.Map;

@SuppressWarnings("checkstyle:ParameterNumber")
public record BulkLoadParams(
        String targetTableName,
        ExistingTableAction existingTableAction,
        List<PlatformFieldRepresentation> schema, Map<String, Object> advancedTableConfiguration,
        BaseReadOnlyParameters connectionOverrides,
        BaseReadOnlyParameters connectionExtraProperties, RowsReader rowsReader, Map<String, String> advancedQueryOptions,
        ExistingAuxiliaryFileAction existingFileAction,
        boolean keepFileAfterLoad,
        TemporaryFile temporaryFile,
        ExternalFSOptionsRepresentation fileSystemProperties) {
}
