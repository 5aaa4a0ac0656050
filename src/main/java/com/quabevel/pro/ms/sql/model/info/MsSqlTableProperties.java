/*
 * Mutable holder for a table's storage, temporal, partitioning, compression and remote-archive
 * settings, built through the Lombok builder and read through generated getters. Tables start
 * either from read, which fills the temporal, durability and period-column fields, or from
 * getDefault, which gives a plain non-temporal table. The partitioning, filegroup, compression and
 * archive fields are filled in afterwards by refresh or by the narrower setters. Copy makes an
 * independent instance, so the compression multimap is not shared.
 */
package com.quabevel.pro.ms.sql.model.info;

import com.quabevel.pro.ms.base.model.entities.CompressionType;
import com.quabevel.pro.ms.base.model.entities.TemporalTableType;
import com.quabevel.pro.ms.sql.model.entities.Durability;
import com.quabevel.pro.ms.sql.model.entities.MigrationState;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Multimap;
import lombok.Builder;
import lombok.Getter;

@Builder
@Getter
public class MsSqlTableProperties {
    private boolean memoryOptimized;
    private TemporalTableType temporalTableType;
    private String historyTableReference; // "<schemaName>.<tableName>" or "<tableName>", may be null
    private boolean usesAnsiNulls;
    private Durability durability;
    private Integer periodStartColumnId;
    private Integer periodEndColumnId;

    private String partitionSchemaName;
    private String partitionColumnName;
    private String partitionFilegroupName;
    private String textImageFilegroupName;
    private String filestreamFilegroupOrSchema;
    /**
     * Maps each compression type to the partition numbers using it; stays null until
     * addCompressionToPartNumber or refresh sets it, and ArrayListMultimap keeps duplicate pairs.
     */
    private Multimap<CompressionType, Integer> compressionToPartitions;

    private String filterPredicate;
    private MigrationState migrationState;

    /**
     * Fills only the first group of fields; partitioning, filegroup, compression and archive
     * fields stay null until set later.
     */
    public static MsSqlTableProperties read(boolean memoryOptimized,
                                            TemporalTableType temporalTableType,
                                            String historyTableName,
                                            String historySchemaName,
                                            boolean usesAnsiNulls,
                                            Durability durability,
                                            Integer periodStartColumnId,
                                            Integer periodEndColumnId) {
        // Schema and table names are merged here through getHistoryTableReference, so the stored
        // reference is already "schema.table", a bare table name, or null.
        return MsSqlTableProperties.builder()
                .memoryOptimized(memoryOptimized)
                .temporalTableType(temporalTableType)
                .historyTableReference(getHistoryTableReference(historyTableName, historySchemaName))
                .usesAnsiNulls(usesAnsiNulls)
                .durability(durability)
                .periodStartColumnId(periodStartColumnId)
                .periodEndColumnId(periodEndColumnId)
                .build();
    }

    /**
     * Only these three fields are set, so durability, period column ids, history reference and all
     * partitioning fields are null.
     */
    public static MsSqlTableProperties getDefault() {
        return MsSqlTableProperties.builder()
                .memoryOptimized(false)
                .temporalTableType(TemporalTableType.NON_TEMPORAL_TABLE)
                .usesAnsiNulls(true)
                .build();
    }

    /**
     * Overwrites every field except memoryOptimized, usesAnsiNulls, durability and the period
     * column ids; a null argument clears its field.
     */
    public void refresh(TemporalTableType temporalTableType,
                        String historyTableRef,
                        String partitionSchemaName,
                        String partitionColumnName,
                        String partitionFilegroup,
                        String textImageFilegroup,
                        String filestreamFilegroupOrSchema,
                        Multimap<CompressionType, Integer> compressionToPartitions,
                        String rdaFilterPredicate,
                        MigrationState migrationState) {
        this.temporalTableType = temporalTableType;
        // Stored as given, unlike read, so the caller must pass the already-combined reference.
        this.historyTableReference = historyTableRef;

        this.partitionSchemaName = partitionSchemaName;
        this.partitionColumnName = partitionColumnName;
        this.partitionFilegroupName = partitionFilegroup;
        this.textImageFilegroupName = textImageFilegroup;
        this.filestreamFilegroupOrSchema = filestreamFilegroupOrSchema;
        // Assigned by reference, so later changes to the caller's multimap show up here.
        this.compressionToPartitions = compressionToPartitions;

        this.filterPredicate = rdaFilterPredicate;
        this.migrationState = migrationState;
    }

    /**
     * Changes only the two archive fields and leaves everything else as it was.
     */
    public void setRemoteDataArchiveProperties(String rdaFilterPredicate,
                                               MigrationState migrationState) {
        this.filterPredicate = rdaFilterPredicate;
        this.migrationState = migrationState;
    }

    public void setPartitionSchemaAndColumn(String partitionSchemaName,
                                            String partitionColumnName) {
        this.partitionSchemaName = partitionSchemaName;
        this.partitionColumnName = partitionColumnName;
    }

    /**
     * Adding the same type and partition number twice stores two entries, because the multimap is
     * list-backed.
     */
    public void addCompressionToPartNumber(CompressionType compressionType, Integer partitionNumber) {
        // The map is created lazily on the first call, so callers need no prior setup.
        if (getCompressionToPartitions() == null) {
            this.compressionToPartitions = ArrayListMultimap.create();
        }

        compressionToPartitions.put(compressionType, partitionNumber);
    }

    public void setFilegroupData(String partitionFilegroupName,
                                 String textImageFilegroupName,
                                 String filestreamFilegroupName,
                                 String partitioningSchemaName) {
        this.partitionFilegroupName = partitionFilegroupName;
        this.textImageFilegroupName = textImageFilegroupName;
        // A null filestream filegroup falls back to the partitioning schema name, for example
        // (null, "ps") gives "ps"; if both are non-null, the filegroup wins.
        this.filestreamFilegroupOrSchema = filestreamFilegroupName == null ? partitioningSchemaName : filestreamFilegroupName;
    }

    /**
     * For example ("Hist", "dbo") gives "dbo.Hist", ("Hist", null) gives "Hist", and a null table
     * name gives null whatever the schema.
     */
    public static String getHistoryTableReference(String historyTableName,
                                                  String historySchemaName) {
        String result = null;
        if (historyTableName != null) {
            if (historySchemaName != null) {
                result = "%s.%s".formatted(historySchemaName, historyTableName);
            } else {
                result = historyTableName;
            }
        }
        return result;
    }

    /**
     * The compression multimap is rebuilt so that adding partitions to the copy leaves the
     * original untouched; the strings and other values are shared as they are.
     */
    public MsSqlTableProperties copy() {
        return MsSqlTableProperties.builder()
                .memoryOptimized(memoryOptimized)
                .temporalTableType(temporalTableType)
                .historyTableReference(historyTableReference)
                .usesAnsiNulls(usesAnsiNulls)
                .durability(durability)
                .periodStartColumnId(periodStartColumnId)
                .periodEndColumnId(periodEndColumnId)
                .partitionSchemaName(partitionSchemaName)
                .partitionColumnName(partitionColumnName)
                .partitionFilegroupName(partitionFilegroupName)
                .textImageFilegroupName(textImageFilegroupName)
                .filestreamFilegroupOrSchema(filestreamFilegroupOrSchema)
                .compressionToPartitions(compressionToPartitions == null ?
                        null :
                        ArrayListMultimap.create(compressionToPartitions)
                )
                .filterPredicate(filterPredicate)
                .migrationState(migrationState)
                .build();
    }
}
