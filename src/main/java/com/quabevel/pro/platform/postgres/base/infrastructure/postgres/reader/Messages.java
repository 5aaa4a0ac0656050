/*
 * Static helpers that build the English text of error messages raised while reading metadata, each
 * filling a fixed template with the values passed in.
 */
package com.quabevel.pro.platform.postgres.base.infrastructure.postgres.reader;

import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

public final class Messages {

    private Messages() {
    }

    public static String getVersionParsingFailureMessage(String versionText, String versionPartName) {
        return String.format("Failed to parse %s version out of the following version text: %s", versionPartName, versionText);
    }

    /**
     * Arguments fill the template in the order actual category, expected category, schema,
     * routine, so the schema and the routine name are joined by a dot.
     */
    public static String getWrongRoutineTypeMessage(DbObjectName routineName, DbObjectFqn schemaFqn,
                                                    EntityCategory routineCategory, EntityCategory expectedCategory) {
        return "Wrong routine category %s while %s is expected for %s.%s"
                .formatted(routineCategory, expectedCategory, schemaFqn, routineName);
    }

    public static String getInvalidArrayValueFormatErrorMessage(Exception e) {
        return String.format("Invalid array value format: %s.", e.getMessage());
    }

    /**
     * Reports only the runtime class name of the value; a null value throws NullPointerException
     * from getClass.
     */
    public static String getInvalidArrayValueTypeErrorMessage(Object value) {
        return String.format("Invalid array value data type: %s.", value.getClass().getName());
    }
}
