/*
 * Immutable record carrying a file format's type, owner and creation timestamp.
 */
package com.quabevel.pro.platform.iceberg.core.model.fileformat;

import java.sql.Timestamp;

public record IcebergSnowflakeFileFormatProperties(
        String type,
        String owner,
        Timestamp createdOn
) {
}
