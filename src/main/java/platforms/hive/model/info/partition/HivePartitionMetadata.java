/*
 * Mutable Lombok data holder for a partition's metadata. It groups the JSON-derived columns, the
 * partition details and the primary and foreign key information, with generated accessors, equals
 * and hashCode.
 */
package platforms.hive.model.info.partition;

import java.util.List;

import lombok.Data;

import platforms.hive.model.info.table.json.JsonColumnInfo;
import platforms.hive.model.info.table.json.JsonForeignKeyInfo;
import platforms.hive.model.info.table.json.JsonKeyInfo;

@Data
public class HivePartitionMetadata {
    private List<JsonColumnInfo> columns;
    private PartitionInfo partitionInfo;
    private JsonKeyInfo primaryKeyInfo;
    private JsonForeignKeyInfo foreignKeyInfo;
}
