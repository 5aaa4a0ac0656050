/*
 * Pairs a partition's storage descriptor with its string key and value parameters.
 */
package platforms.hive.model.info.partition;

import java.util.Map;

import platforms.hive.model.info.table.StorageDescriptor;

public record HivePartitionValueMetadataInfo(
        StorageDescriptor storageDescriptor,
        Map<String, String> parameters) {
}
