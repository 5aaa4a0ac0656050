package com.quabevel.pro.platform.postgres.core.datatype;

import com.quabevel.pro.platform.commonapi.datatype.AbstractDataTypeConverter;

/**
 * Maps PostgreSQL type names to the shared data types through the PostgreSQL type descriptions.
 */
public final class PostgresDataTypeConverter extends AbstractDataTypeConverter {

    public static final PostgresDataTypeConverter DATA_TYPE_CONVERTER = new PostgresDataTypeConverter();

    private PostgresDataTypeConverter() {
        super(PostgresDataTypes.PRIMITIVE_DATA_TYPES);
    }
}
