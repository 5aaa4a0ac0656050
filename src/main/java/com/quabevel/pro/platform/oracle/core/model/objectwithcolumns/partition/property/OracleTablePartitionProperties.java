/*
 * Immutable holder for table-level partitioning settings, covering the partition and subpartition
 * methods, counts and the defaults that partitions take up. It is built once through the Lombok
 * builder and read through the generated getters.
 */
package com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.partition.property;

import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.property.Compression;

import java.math.BigDecimal;

import lombok.Builder;
import lombok.Getter;

@Getter
@Builder
public class OracleTablePartitionProperties {
    private final PartitionType partitionType;

    private final PartitionType subpartitionType;

    private final BigDecimal partitionCount;

    private final BigDecimal defaultSubpartitionCount;

    private final DbObjectName defaultTablespace;

    private final String interval;

    private final boolean autolist;

    private final String subpartitionInterval;

    private final boolean subpartitionAutoList;

    private final boolean defaultReadOnly;

    private final Compression defaultCompression;

    private final CompressFor defaultCompressFor;

    /**
     * Boxed, so it can stay null when no default logging value is given, while the primitive flags
     * above default to false when the builder leaves them unset.
     */
    private final Boolean defaultLogging;
}
