/*
 * Table function properties: the inherited routine settings plus whether the function is pipelined
 * and its polymorphic kind.
 */
package com.quabevel.pro.platform.oracle.core.model.routine.property;

import lombok.Getter;
import lombok.experimental.FieldDefaults;
import lombok.experimental.SuperBuilder;

import static lombok.AccessLevel.PRIVATE;

@Getter
@SuperBuilder
@FieldDefaults(makeFinal = true, level = PRIVATE)
public class OracleTableFunctionProperties extends OracleRoutineProperties {
    Boolean isPipelined;
    PolymorphicType polymorphicType;
}
