package platform.databricks.model.info.metadata;

import java.util.List;

import platform.databricks.model.entity.api.DatabricksEntityWithPartition;
import platform.databricks.model.info.partition.DatabricksPartitionValueInfo;

/**
 * The partition values read for one partitioned table.
 */
public record DatabricksPartitionValuesMetadata(DatabricksEntityWithPartition table,
                                                List<DatabricksPartitionValueInfo> partitionValues) {
}
