/*
 * Immutable holder built with Lombok's plain builder; both Try parts default to an empty
 * successful list when unset, so missing partition data reads as empty rather than null.
 */
package com.quabevel.pro.db2.model.info.metadata;

import com.quabevel.pro.db2.model.entities.Db2Table;
import com.quabevel.pro.db2.model.info.Db2PartitionExpressionInfo;
import com.quabevel.pro.db2.model.info.Db2PartitionInfo;

import io.vavr.control.Try;

import java.util.List;

import lombok.Builder;
import lombok.Getter;

/**
 * Only the partitions of one table, read on their own.
 */
@Getter
@Builder
public class Db2PartitionsMetadata implements Db2PartitionsAwareMetadata {
    /**
     * The Lombok getter for this field fulfils the interface's getEntity.
     */
    private final Db2Table entity;
    @Builder.Default
    private final Try<List<Db2PartitionExpressionInfo>> partitionExpressions = Try.success(List.of());
    @Builder.Default
    private final Try<List<Db2PartitionInfo>> partitions = Try.success(List.of());
}
