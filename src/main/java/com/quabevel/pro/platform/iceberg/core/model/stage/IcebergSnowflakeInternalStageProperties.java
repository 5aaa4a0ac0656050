/*
 * Holds the internal stage's owner and creation time; the record itself does not reject nulls.
 */
package com.quabevel.pro.platform.iceberg.core.model.stage;

import java.sql.Timestamp;

public record IcebergSnowflakeInternalStageProperties(String owner, Timestamp createdOn) {}
