/*
 * Holds a sequence's settings for builder-based creation, with unset Boolean and BigDecimal fields
 * left null, alongside public constants for the default minimum, maximum and increment.
 */
package com.quabevel.pro.platform.oracle.core.model.sequence;

import com.quabevel.pro.platform.oracle.core.model.property.OracleObjectProperties;
import lombok.Getter;
import lombok.experimental.SuperBuilder;

import java.math.BigDecimal;

@SuperBuilder
@Getter
public class OracleSequenceProperties extends OracleObjectProperties {
    public static final BigDecimal DEFAULT_MIN_VALUE = BigDecimal.ONE;
    public static final BigDecimal DEFAULT_MAX_VALUE = new BigDecimal("9999999999999999999999999999");
    public static final BigDecimal DEFAULT_INCREMENT_BY = BigDecimal.ONE;

    private final Boolean isIdentitySequence;
    private final BigDecimal startWith;
    private final BigDecimal minValue;
    private final BigDecimal maxValue;
    private final BigDecimal incrementBy;
    private final BigDecimal lastNumber;
    private final Boolean cycled;
    private final Boolean ordered;
    /**
     * This is a primitive int, so a builder that never sets it leaves zero rather than null,
     * unlike every other field here.
     */
    private final int cacheSize;
    private final Boolean scaled;
    private final Boolean extended;
    private final Boolean sharded;
    private final Boolean sessionPrivate;
    private final Boolean keepValue;

}
