/*
 * Handles column types for result reading on this platform. Type resolution and canonical mapping
 * go straight to the shared converter instance. fixColumnType swaps the reported JDBC type name
 * for the boolean one whenever the shared checker classes the original type as boolean.
 */
package com.quabevel.pro.ms.base.jdbc;

import com.quabevel.pro.ms.base.model.datatype.MsPlatformDataTypeChecker;
import com.quabevel.pro.ms.base.model.info.datatype.MsPlatformDataTypeConverter;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.datatype.CanonicalDataType;
import com.quabevel.pro.platform.commonapi.query.execution.reader.OriginalColumnTypeProcessor;

import java.sql.JDBCType;

public class MsPlatformOriginalColumnTypeProcessor implements OriginalColumnTypeProcessor {

    @Override
    public BaseDataType process(final String typeName,
                                final int jdbcColumnType,
                                final Long precision,
                                final Integer scale) {
        // The converter's result is returned unchanged. Precision and scale are boxed, so they may
        // be null, and they are passed on as given.
        return MsPlatformDataTypeConverter.DATA_TYPE_CONVERTER.getDataType(typeName, jdbcColumnType, precision, scale);
    }

    @Override
    public CanonicalDataType getCanonicalDataType(final String originalTypeName, final Long precision, final Integer scale) {
        return MsPlatformDataTypeConverter.DATA_TYPE_CONVERTER.getCanonicalDataType(originalTypeName, precision, scale);
    }

    @Override
    public String fixColumnType(final String jdbcColumnType,
                                final BaseDataType originalColumnType) {
        // For example, if the checker accepts the original type's name, whatever name the driver
        // reported becomes "BOOLEAN"; otherwise jdbcColumnType comes back untouched. The
        // originalColumnType argument must not be null, because its name is read.
        return MsPlatformDataTypeChecker.MS_PLATFORM_DATA_TYPE_CHECKER.isBooleanDataType(originalColumnType.getName())
                ? JDBCType.BOOLEAN.getName()
                : jdbcColumnType;
    }
}
