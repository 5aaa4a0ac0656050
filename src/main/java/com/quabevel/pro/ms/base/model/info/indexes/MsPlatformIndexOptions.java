/*
 * Holds one index's settings as a plain mutable value; Lombok generates the builder, both
 * constructors, getters, setters, equals, hashCode and toString, so callers can fill it through
 * the builder or the setters.
 */
package com.quabevel.pro.ms.base.model.info.indexes;

import com.quabevel.pro.ms.base.model.entities.CompressionType;
import com.google.common.collect.Multimap;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Builder
@Data
@AllArgsConstructor
@NoArgsConstructor
public class MsPlatformIndexOptions {
    private boolean unique;
    private boolean ignoreDuplicateKey;
    private boolean primaryKey;
    private boolean uniqueConstraint;
    private short fillFactor;
    private boolean padded;
    private boolean disabled;
    private boolean hypothetical;
    private boolean allowRowLocks;
    private boolean allowPageLocks;
    private boolean hasFilter;
    private String filterDefinition;
    private boolean autoCreated;
    /**
     * This and several later fields are wrapper types that can be null, unlike the primitive flags
     * above, which default to false or zero.
     */
    private Boolean optimizeForSequentialKey;
    private Integer compressionDelay;
    private Boolean supressDupKeyMessages;
    private Boolean ignoredInOptimization;
    private Boolean statsNoRecompute;
    private Boolean statsIncremental;
    /**
     * One compression type may map to several partition numbers.
     */
    private Multimap<CompressionType, Integer> compressionToPartitions;
    private String filestreamFilegroupOrScheme;
    private String partitionSchemeName;
    private String partitionColumnName;
    private String partitionFilegroup;
    private Long bucketCount; // for HASH indexes in memory opt. tables
}
