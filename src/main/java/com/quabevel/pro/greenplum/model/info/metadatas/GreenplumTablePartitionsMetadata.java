/*
 * Pairs a Greenplum table with the partition infos found for it, created through a Lombok builder.
 */
package com.quabevel.pro.greenplum.model.info.metadatas;

import com.quabevel.pro.greenplum.model.entities.tables.GreenplumTable;
import com.quabevel.pro.greenplum.model.info.partitions.AbstractGreenplumPartitionInfo;

import lombok.Builder;
import lombok.Getter;

import java.util.ArrayList;
import java.util.List;

@Builder
@Getter
public class GreenplumTablePartitionsMetadata {
    private GreenplumTable table;
    /**
     * A new mutable list is made for each built instance when the builder does not set one.
     */
    @Builder.Default
    private List<AbstractGreenplumPartitionInfo> partitions = new ArrayList<>();
}
