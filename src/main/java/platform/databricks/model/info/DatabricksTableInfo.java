/*
 * Immutable pair of a table's header and its Databricks table type.
 */
package platform.databricks.model.info;

import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;

import platform.databricks.model.info.table.DatabricksTableType;

public record DatabricksTableInfo(EntityHeader header, DatabricksTableType tableType) {}
