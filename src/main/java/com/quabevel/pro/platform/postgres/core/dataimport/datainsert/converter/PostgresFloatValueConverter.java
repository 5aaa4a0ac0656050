/*
 * Wraps a float value given as text in single quotes when DataTypeUtils reports infinity, negative
 * infinity or NaN, so those reach SQL as string literals; ordinary numbers such as "1.5" are
 * returned unchanged.
 */
package com.quabevel.pro.platform.postgres.core.dataimport.datainsert.converter;

import com.quabevel.pro.platform.api.dataimport.datainsert.DataInsertValueConverter;
import com.quabevel.pro.platform.commonapi.datatype.DataTypeUtils;

import javax.annotation.Nonnull;

public class PostgresFloatValueConverter implements DataInsertValueConverter<String> {
    @Override
    public Object convert(@Nonnull final String value) {
        if (DataTypeUtils.isInfinityStringValue(value) ||
                DataTypeUtils.isNegativeInfinityStringValue(value) ||
                DataTypeUtils.isNaNStringValue(value)) {
            return "'" + value + "'";
        }

        return value;
    }
}
