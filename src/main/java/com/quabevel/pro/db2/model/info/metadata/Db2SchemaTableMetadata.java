/*
 * Carries the results of schema-wide queries, one Try per part, so the metadata of every table in
 * a schema can be taken from maps instead of being queried table by table. Outer keys are table
 * names; nested maps add a second key of foreign key, index or check constraint name. No field has
 * a @Builder.Default, so any part the builder leaves unset is null rather than an empty success.
 */
package com.quabevel.pro.db2.model.info.metadata;

import com.quabevel.pro.db2.model.info.Db2CheckConstraintInfo;
import com.quabevel.pro.db2.model.info.Db2ForeignKeyColumnInfo;
import com.quabevel.pro.db2.model.info.Db2IndexColumnInfo;
import com.quabevel.pro.db2.model.info.Db2PartitionExpressionInfo;
import com.quabevel.pro.db2.model.info.Db2PartitionInfo;
import com.quabevel.pro.db2.model.info.Db2PrimaryKeyColumnInfo;
import com.quabevel.pro.db2.model.info.Db2SourcedEntityInfo;
import com.quabevel.pro.db2.model.info.Db2TableAdditionalInfo;
import com.quabevel.pro.db2.model.info.Db2TableColumnInfo;
import com.quabevel.pro.db2.model.info.Db2TriggerInfo;
import com.quabevel.pro.db2.model.info.Db2UniqueKeyInfo;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.KeyValue;

import io.vavr.control.Try;

import java.util.List;
import java.util.Map;

import lombok.Getter;

/**
 * The table content of a whole schema, each part keyed by table name (and then by key, index or
 * constraint name), read with one query per part.
 */
@Getter
@lombok.Builder
public class Db2SchemaTableMetadata {
    private final Try<Map<DbObjectName, List<Db2TableColumnInfo>>> columnsByTable;
    private final Try<Map<DbObjectName, List<Db2PrimaryKeyColumnInfo>>> primaryKeyColumnsByTable;
    private final Try<Map<DbObjectName, List<Db2UniqueKeyInfo>>> uniqueKeysByTable;
    /**
     * Two levels: table name, then foreign key name, to that key's columns; this is the per-entity
     * foreignKeyColumnsByFkName shape with one more level.
     */
    private final Try<Map<DbObjectName, Map<DbObjectName, List<Db2ForeignKeyColumnInfo>>>> foreignKeyColumnsByTableAndFk;
    private final Try<Map<DbObjectName, Map<DbObjectName, List<Db2ForeignKeyColumnInfo>>>> referencedKeyColumnsByTableAndFk;
    private final Try<Map<DbObjectName, Map<DbObjectName, List<Db2IndexColumnInfo>>>> indexColumnsByTableAndIndex;
    private final Try<Map<DbObjectName, Map<DbObjectName, List<Db2CheckConstraintInfo>>>> checkConstraintsByTableAndCheck;
    private final Try<Map<DbObjectName, List<Db2TriggerInfo>>> triggersByTable;
    private final Try<Map<DbObjectName, List<KeyValue>>> externalTableOptionsByTable;
    /**
     * Keyed by table name only, giving each table's list, which matches the lists a
     * Db2PartitionsAwareMetadata exposes.
     */
    private final Try<Map<DbObjectName, List<Db2PartitionExpressionInfo>>> partitionExpressions;
    private final Try<Map<DbObjectName, List<Db2PartitionInfo>>> partitions;
    /**
     * One additional-info record per table, not a list.
     */
    private final Try<Map<DbObjectName, Db2TableAdditionalInfo>> additional;
    /**
     * Source text per entity name, for views and materialized query tables.
     */
    private final Try<Map<DbObjectName, Db2SourcedEntityInfo>> entitySourceByName;
}
