/*
 * Gathers per-table Hive metadata read for a whole database into maps keyed by table name, so the
 * parts of one table are found by looking up the same DbObjectName in each map. Only the column
 * map is wrapped in a Try, so a failed column read keeps its cause; the other maps default to
 * empty when the builder leaves them unset.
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
import platforms.hive.model.info.partition.HivePartitionInfo;
import platforms.hive.model.info.table.HiveForeignKeyColumnInfo;
import platforms.hive.model.info.table.HiveTableMetadata;
import platforms.hive.model.info.table.StorageDescriptor;

/**
 * The content of every table of one database, keyed by table name.
 */
@Getter
@Builder
public class HiveDatabaseTableMetadata {
    /**
     * Has no default: if the builder does not set it, this is null rather than an empty success.
     */
    private Try<Map<DbObjectName, List<JdbcBaseColumnInfo>>> columnsByTable;
    @Builder.Default
    private Map<DbObjectName, HiveTableMetadata> metadataByTable = Map.of();
    @Builder.Default
    private Map<DbObjectName, HivePartitionInfo> partitionsByTable = Map.of();
    @Builder.Default
    private Map<DbObjectName, List<BasePrimaryKeyColumnInfo>> primaryKeyColumnsByTable = Map.of();
    /**
     * Two levels: table name, then foreign key name, then that key's column list.
     */
    @Builder.Default
    private Map<DbObjectName, Map<DbObjectName, List<HiveForeignKeyColumnInfo>>> foreignKeyColumnsByTableAndFk = Map.of();
    @Builder.Default
    private Map<DbObjectName, StorageDescriptor> storageDescriptorsByTable = Map.of();
    /**
     * Raw string key/value parameters of each table.
     */
    @Builder.Default
    private Map<DbObjectName, Map<String, String>> parametersByTable = Map.of();
}
