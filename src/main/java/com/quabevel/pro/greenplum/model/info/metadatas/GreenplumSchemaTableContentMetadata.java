/*
 * Wraps each part of the schema-wide read in its own Try, so one failed query leaves the other
 * parts usable. The fields are final and are set only through the builder.
 */
package com.quabevel.pro.greenplum.model.info.metadatas;

import com.quabevel.amp.platformplugin.model.info.base.BaseTableColumnInfo;
import com.quabevel.pro.greenplum.model.entities.tables.GreenplumExternalTableOptions;
import com.quabevel.pro.greenplum.model.info.GreenplumDistributedByInfo;
import com.quabevel.pro.platform.postgres.base.core.model.objectwithcolumns.constraint.property.PostgresPlatformConstraintType;
import com.quabevel.pro.postgres.base.old.model.info.constraint.PostgresPlatformConstraintInfo;
import com.quabevel.pro.postgres.base.old.model.info.index.PostgresPlatformIndexInfo;

import io.vavr.control.Try;

import java.util.List;
import java.util.Map;

import lombok.Builder;
import lombok.Getter;

/**
 * The content of every table of a schema, read in one pass and keyed by table name (external table
 * options by table id).
 */
@Getter
@Builder
public class GreenplumSchemaTableContentMetadata {
    /**
     * Has no default, so it stays null unless the builder sets it, unlike every other part.
     */
    private final Try<Map<String, List<BaseTableColumnInfo>>> columnsByTable;
    /**
     * Each unset part defaults to a successful empty immutable map, so looking up any table
     * returns null instead of failing.
     */
    @Builder.Default
    private final Try<Map<String, List<PostgresPlatformIndexInfo>>> indexesByTable = Try.success(Map.of());
    @Builder.Default
    private final Try<Map<String, Long>> partitionCountByTable = Try.success(Map.of());
    @Builder.Default
    private final Try<Map<String, Map<PostgresPlatformConstraintType, List<PostgresPlatformConstraintInfo>>>>
            constraintsByTableNameAndType = Try.success(Map.of());
    @Builder.Default
    private final Try<Map<String, GreenplumDistributedByInfo>> distributeByByTableName = Try.success(Map.of());
    @Builder.Default
    private final Try<Map<String, GreenplumExternalTableOptions>> externalTableOptionsByTable = Try.success(Map.of());
}
