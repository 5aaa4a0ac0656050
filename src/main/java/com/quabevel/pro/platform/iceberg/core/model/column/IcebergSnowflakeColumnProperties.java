/*
 * Holds a column's nullability and default value; either may be null.
 */
package com.quabevel.pro.platform.iceberg.core.model.column;

public record IcebergSnowflakeColumnProperties(Boolean nullable, String defaultValue) {}
