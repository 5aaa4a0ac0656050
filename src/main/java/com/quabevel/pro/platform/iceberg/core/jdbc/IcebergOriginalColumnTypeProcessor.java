/*
 * Maps the column types reported by the JDBC driver to platform data types by passing both lookups
 * to the Snowflake data type converter, so Iceberg results follow Snowflake's type rules. process
 * works from the driver's type name, SQL type code, precision and scale, while
 * getCanonicalDataType works from the original type name with precision and scale.
 */
package com.quabevel.pro.platform.iceberg.core.jdbc;

import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.datatype.CanonicalDataType;
import com.quabevel.pro.platform.commonapi.query.execution.reader.OriginalColumnTypeProcessor;
import platforms.snowflake.model.info.datatype.SnowflakeDataTypeConverter;

public class IcebergOriginalColumnTypeProcessor implements OriginalColumnTypeProcessor {

    @Override
    public BaseDataType process(final String typeName, final int sqlType, final Long precision, final Integer scale) {
        return SnowflakeDataTypeConverter.DATA_TYPE_CONVERTER.getDataType(typeName, sqlType, precision, scale);
    }

    @Override
    public CanonicalDataType getCanonicalDataType(String originalTypeName, Long precision, Integer scale) {
        return SnowflakeDataTypeConverter.DATA_TYPE_CONVERTER.getCanonicalDataType(originalTypeName, precision, scale);
    }
}
