/*
 * Aggregate function properties that add no fields, so Lombok's builder and getters carry only the
 * inherited routine settings.
 */
package com.quabevel.pro.platform.oracle.core.model.routine.property;

import lombok.Getter;
import lombok.experimental.FieldDefaults;
import lombok.experimental.SuperBuilder;

import static lombok.AccessLevel.PRIVATE;

@Getter
@SuperBuilder
@FieldDefaults(makeFinal = true, level = PRIVATE)
public class OracleAggregateFunctionProperties extends OracleRoutineProperties {
}
