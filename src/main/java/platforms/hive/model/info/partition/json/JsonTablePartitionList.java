/*
 * Lombok data target for the JSON partition listing, holding the partitions parsed from it.
 */
package platforms.hive.model.info.partition.json;

import java.util.List;

import lombok.Data;

@Data
public class JsonTablePartitionList {
    private List<JsonTablePartition> partitions;
}
