/*
 * Immutable name, value and description triple describing one database property.
 */
package com.quabevel.pro.platform.oracle.core.model.multitenant;

public record OracleDatabaseProperty(
        String name,
        String value,
        String description
) {
}
