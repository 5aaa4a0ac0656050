/*
 * Holds the task attributes as strings plus a timestamp; predecessors is one string, not a list.
 */
package com.quabevel.pro.platform.iceberg.core.model.task;

import java.sql.Timestamp;

public record IcebergSnowflakeTaskProperties(
    String schedule,
    String state,
    String definition,
    String condition,
    Timestamp createdOn,
    String owner,
    String warehouse,
    String predecessors) {}
