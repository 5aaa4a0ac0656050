package platform.databricks.model.info.partition;

import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;

import java.util.List;

/**
 * Represents partition info for a Databricks table.
 *
 * @param partitionColumns partition columns
 */
public record DatabricksPartitionInfo(List<DbObjectName> partitionColumns) {
}
