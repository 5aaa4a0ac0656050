/*
 * Returns float values unchanged as strings, except that infinity, negative infinity and NaN
 * spellings are wrapped in single quotes.
 */
package platforms.snowflake.datainsert;

import com.quabevel.pro.platform.api.dataimport.datainsert.DataInsertValueConverter;
import com.quabevel.pro.platform.commonapi.datatype.DataTypeUtils;

import javax.annotation.Nonnull;

/**
 * A value converter for real (floating point) values types.
 */
public class SnowflakeFloatValueConverter implements DataInsertValueConverter<String> {

    /**
     * {@inheritDoc}
     */
    @Override
    public Object convert(@Nonnull final String value) {
        if (DataTypeUtils.isInfinityStringValue(value)
                || DataTypeUtils.isNegativeInfinityStringValue(value)
                || DataTypeUtils.isNaNStringValue(value)) {

            // For example, a value that one of the DataTypeUtils checks flags as NaN comes back
            // inside quotes, while 1.5 comes back as 1.5.
            return "'" + value + "'";
        }

        return value;
    }
}
