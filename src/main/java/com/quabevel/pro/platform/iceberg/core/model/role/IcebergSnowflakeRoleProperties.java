/*
 * Immutable record of a role's owner and whether it is the default.
 */
package com.quabevel.pro.platform.iceberg.core.model.role;

public record IcebergSnowflakeRoleProperties(
        String owner,
        boolean isDefault
) {
}
