package platforms.hive.model.info.partition;

import java.util.Map;

import lombok.Data;
import platforms.hive.model.info.table.StorageDescriptor;

/**
 * The part of a partition's JSON description that is shown: its storage and parameters.
 */
@Data
public class PartitionInfo {
    private StorageDescriptor sd;
    private Map<String, String> parameters;
}
