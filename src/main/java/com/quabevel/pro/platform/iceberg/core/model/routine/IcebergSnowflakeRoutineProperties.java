/*
 * Immutable record of a routine's built-in, secure and ANSI flags and its creation timestamp.
 */
package com.quabevel.pro.platform.iceberg.core.model.routine;

import java.sql.Timestamp;

public record IcebergSnowflakeRoutineProperties(
        boolean isBuiltIn,
        boolean isSecure,
        boolean isAnsi,
        Timestamp createdOn
) {
}
