/*
 * Record pairing a system function's name with its descriptive properties.
 */
package platform.databricks.model.info.routine;

import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;

public record DatabricksSystemFunctionInfo(
    DbObjectName functionName,
    DatabricksSystemFunctionInfoProperties properties) {
}
