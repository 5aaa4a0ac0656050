/*
 * Scalar function properties that add no fields, holding only the inherited routine settings
 * through the shared builder.
 */
package com.quabevel.pro.platform.oracle.core.model.routine.property;

import lombok.Getter;
import lombok.experimental.FieldDefaults;
import lombok.experimental.SuperBuilder;

import static lombok.AccessLevel.PRIVATE;

@Getter
@SuperBuilder
@FieldDefaults(makeFinal = true, level = PRIVATE)
public class OracleScalarFunctionProperties extends OracleRoutineProperties {
}
