/*
 * Holds every part read for one Hive table or view, each in its own Try so one failed read does
 * not hide the others. Unset parts default to success: lists and maps to empty, and the single
 * objects (table metadata, partition, storage descriptor) to a success holding null. A successful
 * result can therefore still be null, and callers must treat it as absent.
 */
package platforms.hive.model.info.metadata;

import com.quabevel.amp.platformplugin.model.info.base.BasePrimaryKeyColumnInfo;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.metadatareader.jdbc.JdbcBaseColumnInfo;

import io.vavr.control.Try;

import java.util.List;
import java.util.Map;

import lombok.Builder;
import lombok.Getter;
import platforms.hive.model.entities.api.HiveEntityWithColumns;
import platforms.hive.model.info.partition.HivePartitionInfo;
import platforms.hive.model.info.table.HiveForeignKeyColumnInfo;
import platforms.hive.model.info.table.HiveTableMetadata;
import platforms.hive.model.info.table.StorageDescriptor;

/**
 * The content of one table or view: columns, the described table, partition, keys, storage and
 * parameters.
 */
@Getter
@Builder
public class HiveEntityWithColumnsMetadata {
    private HiveEntityWithColumns entity;
    /**
     * True unless the builder sets false.
     */
    @Builder.Default
    private boolean isEntityFound = true;
    @Builder.Default
    private Try<List<JdbcBaseColumnInfo>> columns = Try.success(List.of());
    /**
     * Try.success(null), not a failure: calling get() on it returns null.
     */
    @Builder.Default
    private Try<HiveTableMetadata> tableMetadata = Try.success(null);
    @Builder.Default
    private Try<HivePartitionInfo> partition = Try.success(null);
    @Builder.Default
    private Try<List<BasePrimaryKeyColumnInfo>> primaryKeyColumns = Try.success(List.of());
    /**
     * Keyed by foreign key name, each entry holding that key's column list.
     */
    @Builder.Default
    private Try<Map<DbObjectName, List<HiveForeignKeyColumnInfo>>> foreignKeyColumnsByFkName = Try.success(Map.of());
    @Builder.Default
    private Try<StorageDescriptor> storageDescriptor = Try.success(null);
    @Builder.Default
    private Try<Map<String, String>> parameters = Try.success(Map.of());

    /**
     * Starts a builder with the entity already set; all other parts keep their defaults unless
     * set.
     */
    public static HiveEntityWithColumnsMetadataBuilder createBuilder(final HiveEntityWithColumns entity) {
        return builder().entity(entity);
    }
}
