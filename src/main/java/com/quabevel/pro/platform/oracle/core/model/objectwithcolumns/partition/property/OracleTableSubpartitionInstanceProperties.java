/*
 * Immutable settings for a single subpartition, set through the Lombok builder and read through
 * the getters.
 */
package com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.partition.property;

import com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.property.Compression;

import java.math.BigDecimal;

import lombok.Builder;
import lombok.Getter;

@Getter
@Builder
public class OracleTableSubpartitionInstanceProperties {
    private final BigDecimal rowNumber;

    /**
     * Primitive, so a builder that never sets it yields 0.
     */
    private final int subpartitionPosition;

    private final String highValue;

    private final String tablespace;

    /**
     * This and the Boolean flags below are boxed, so an unset value stays null rather than false.
     */
    private final Boolean interval;

    private final Boolean indexing;

    private final Boolean readOnly;

    private final Compression compression;

    private final CompressFor compressFor;

    private final Boolean logging;
}
