/*
 * Holds the metadata read for a Db2 table on top of the shared column metadata: additional table
 * info, partition expressions and partitions, each wrapped in a Try so a failed read can sit
 * beside successful ones.
 */
package com.quabevel.pro.db2.model.info.metadata;

import com.quabevel.pro.db2.model.entities.Db2Table;
import com.quabevel.pro.db2.model.info.Db2PartitionExpressionInfo;
import com.quabevel.pro.db2.model.info.Db2PartitionInfo;
import com.quabevel.pro.db2.model.info.Db2TableAdditionalInfo;

import io.vavr.control.Try;

import java.util.List;

import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;
import lombok.experimental.SuperBuilder;

@SuperBuilder
@ToString
@EqualsAndHashCode(callSuper = true)
public class Db2TableMetadata extends Db2EntityWithColumnsMetadata implements Db2PartitionsAwareMetadata {
    @Getter
    private Try<Db2TableAdditionalInfo> additional;
    /**
     * This builder default, like the one for partitions, is a successful empty list, so an unset
     * value reads as no entries rather than null; additional has no such default.
     */
    @Getter
    @Builder.Default
    private Try<List<Db2PartitionExpressionInfo>> partitionExpressions = defaultPartitionExpressions();
    @Getter
    @Builder.Default
    private Try<List<Db2PartitionInfo>> partitions = defaultPartitions();

    Db2TableMetadata(Db2Table entity) {
        super(entity);
    }

    /**
     * Narrows the superclass entity to Db2Table; the cast relies on the stored entity being a
     * Db2Table.
     */
    @Override
    public Db2Table getEntity() {
        return (Db2Table) super.getEntity();
    }

    private static Try<List<Db2PartitionExpressionInfo>> defaultPartitionExpressions() {
        return Try.success(List.of());
    }

    private static Try<List<Db2PartitionInfo>> defaultPartitions() {
        return Try.success(List.of());
    }
}
