package platforms.hive.model.info.partition.json;

import java.util.List;

import lombok.Data;

/**
 * One partition of SHOW PARTITIONS in JSON: its column/value pairs.
 */
@Data
public class JsonTablePartition {
    private String name;
    private List<JsonPartitionValue> values;

    /**
     * One column/value pair of a partition; the column name comes URL-encoded.
     */
    @Data
    public static class JsonPartitionValue {
        private String columnName;
        private String columnValue;
    }
}
