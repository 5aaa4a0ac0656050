package com.quabevel.pro.platform.iceberg.infrastructure.iceberg.reader.routine;

import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;

/**
 * Represents procedure/function argument
 *
 * @param dataType data type of the argument
 * @param position 1-based position of the argument
 * @param optional flag indicating whether argument is optional
 */
public record IcebergSnowflakeRoutineArgumentInfo(
    BaseDataType dataType, int position, boolean optional) {}
