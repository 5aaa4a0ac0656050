package com.quabevel.pro.platform.iceberg.infrastructure.iceberg.reader.routine;

import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.iceberg.core.model.routine.IcebergSnowflakeRoutineProperties;

import java.util.List;

/**
 * Represents individual procedure/function
 *
 * @param id The routine identifier
 * @param procedureName The routine name
 * @param arguments The routine arguments
 * @param resultType The routine result type
 * @param routineProperties The snowflake procedure/function properties
 * @param description The object description
 */
public record IcebergSnowflakeRoutineInfo(
    String id,
    DbObjectName procedureName,
    List<IcebergSnowflakeRoutineArgumentInfo> arguments,
    String resultType,
    IcebergSnowflakeRoutineProperties routineProperties,
    String description) {}
