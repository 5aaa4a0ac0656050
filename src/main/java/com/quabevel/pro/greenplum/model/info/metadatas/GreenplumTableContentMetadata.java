/*
 * Holds the metadata loaded for one Greenplum entity with columns, built through a Lombok
 * super-builder. Each section is a vavr Try, so a failure in one section is kept as a Failure
 * value beside the others.
 */
package com.quabevel.pro.greenplum.model.info.metadatas;

import com.quabevel.amp.platformplugin.model.info.base.BaseTableColumnInfo;
import com.quabevel.pro.greenplum.model.entities.api.GreenplumEntityWithColumns;
import com.quabevel.pro.greenplum.model.info.GreenplumDistributedByInfo;
import com.quabevel.pro.greenplum.model.info.GreenplumEntityWithColumnsInfo;
import com.quabevel.pro.platform.postgres.base.core.model.objectwithcolumns.constraint.property.PostgresPlatformConstraintType;
import com.quabevel.pro.postgres.base.old.model.info.constraint.PostgresPlatformConstraintInfo;
import com.quabevel.pro.postgres.base.old.model.info.index.PostgresPlatformIndexInfo;
import com.quabevel.pro.postgres.base.old.model.info.metadata.AbstractPostgresPlatformEntityContentMetadata;

import io.vavr.control.Try;

import lombok.Builder;
import lombok.Getter;
import lombok.experimental.SuperBuilder;

import java.util.List;
import java.util.Map;

@SuperBuilder
@Getter
public class GreenplumTableContentMetadata implements AbstractPostgresPlatformEntityContentMetadata {
    private GreenplumEntityWithColumns entity;
    /**
     * Defaults to true, so only an explicit false from the builder marks the entity as not found.
     */
    @Builder.Default
    private boolean isEntityFound = true;
    private GreenplumEntityWithColumnsInfo info;
    /**
     * Unset columns, indexes and constraints default to a successful empty collection rather than
     * null.
     */
    @Builder.Default
    private Try<List<BaseTableColumnInfo>> columns = Try.success(List.of());
    @Builder.Default
    private Try<List<PostgresPlatformIndexInfo>> indexes = Try.success(List.of());
    @Builder.Default
    private Try<Map<PostgresPlatformConstraintType, List<PostgresPlatformConstraintInfo>>> constraints = Try.success(Map.of());
    /**
     * This field and distributedByInfo have no default, so they are null when not set, and readers
     * must handle null as well as Failure.
     */
    private Try<Long> partitionCount;
    private Try<GreenplumDistributedByInfo> distributedByInfo;
}
