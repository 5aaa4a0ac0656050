/*
 * Lets callers read a table's partition expressions and partitions the same way from any metadata
 * type that implements it, each part a separate Try.
 */
package com.quabevel.pro.db2.model.info.metadata;

import com.quabevel.pro.db2.model.entities.Db2Table;
import com.quabevel.pro.db2.model.info.Db2PartitionExpressionInfo;
import com.quabevel.pro.db2.model.info.Db2PartitionInfo;

import io.vavr.control.Try;

import java.util.List;

/**
 * Metadata that carries a table's partition expression and partitions.
 */
public interface Db2PartitionsAwareMetadata {
    Db2Table getEntity();

    Try<List<Db2PartitionExpressionInfo>> getPartitionExpressions();

    Try<List<Db2PartitionInfo>> getPartitions();
}
