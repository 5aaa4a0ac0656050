/*
 * Stored procedure properties: the inherited routine settings plus the kind of SQL macro the
 * routine is.
 */
package com.quabevel.pro.platform.oracle.core.model.routine.property;

import lombok.Getter;
import lombok.experimental.FieldDefaults;
import lombok.experimental.SuperBuilder;

import static lombok.AccessLevel.PRIVATE;

@Getter
@SuperBuilder
@FieldDefaults(makeFinal = true, level = PRIVATE)
public class OracleStoredProcedureProperties extends OracleRoutineProperties {
    /**
     * Null when the builder never sets it, since no default is given.
     */
    SqlMacroType sqlMacroType;
}
