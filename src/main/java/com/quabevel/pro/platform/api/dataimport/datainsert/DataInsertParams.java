/*
 * Holds everything one insert needs: target name, existing-table action, field schema, table and
 * query options, connection overrides and extra properties, the row source, and the temporary and
 * parent-creation flags. AbstractDataInsert rebuilds it with fixed connection collections before
 * use.
 */
package com.quabevel.pro.platform.api.dataimport.datainsert;

import com.quabevel.pro.common.parameters.BaseReadOnlyParameters;
import com.quabevel.pro.platform.commonapi.dataimport.ExistingTableAction;
import com.quabevel.pro.platform.commonapi.datatype.descriptor.PlatformFieldRepresentation;

import java.util.List;
import java.util.Map;

public record DataInsertParams(String targetTableName, ExistingTableAction existingTableAction,
                               List<PlatformFieldRepresentation> schema,
                               Map<String, Object> advancedTableConfiguration,
                               BaseReadOnlyParameters connectionOverrides,
                               BaseReadOnlyParameters connectionExtraProperties, RowsReader rowsReader,
                               Map<String, String> advancedQueryOptions, boolean isTemporary,
                               boolean ensureTableParents) {
}
