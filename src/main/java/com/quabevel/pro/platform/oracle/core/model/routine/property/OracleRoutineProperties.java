/*
 * Immutable settings shared by every routine property subtype. Lombok's SuperBuilder lets each
 * subclass extend the same builder chain, and FieldDefaults makes every field private and final.
 */
package com.quabevel.pro.platform.oracle.core.model.routine.property;

import com.quabevel.pro.platform.commonapi.datatype.DataType;
import com.quabevel.pro.platform.oracle.core.model.property.OracleObjectProperties;
import lombok.Getter;
import lombok.experimental.FieldDefaults;
import lombok.experimental.SuperBuilder;

import static lombok.AccessLevel.PRIVATE;

@Getter
@SuperBuilder
@FieldDefaults(makeFinal = true, level = PRIVATE)
public class OracleRoutineProperties extends OracleObjectProperties {
    CalledAs calledAs;
    /**
     * These Boolean wrappers stay null when the builder does not set them, which is distinct from
     * false.
     */
    Boolean isDetermenistic;
    DataType implementationType;
    Boolean isParallelEnabled;
    Boolean isImplementedWithOdci;
    Boolean isResultCached;
}
