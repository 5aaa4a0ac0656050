package platform.databricks.model.info.partition;

import com.quabevel.pro.platform.commonapi.model.KeyValue;

import java.util.List;

/**
 * Represents a Databricks partition value.
 *
 * @param values the partition values
 */
public record DatabricksPartitionValueInfo(List<KeyValue> values) {
}
