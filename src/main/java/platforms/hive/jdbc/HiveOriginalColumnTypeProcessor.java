/*
 * Maps a Hive column's type name, JDBC type code, precision and scale to the platform's data
 * types. Both lookups are handed to the shared HiveDataTypeConverter instance, and this class
 * keeps no state of its own.
 */
package platforms.hive.jdbc;

import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.datatype.CanonicalDataType;
import com.quabevel.pro.platform.commonapi.query.execution.reader.OriginalColumnTypeProcessor;

import platforms.hive.model.info.datatype.HiveDataTypeConverter;

public class HiveOriginalColumnTypeProcessor implements OriginalColumnTypeProcessor
{
    public HiveOriginalColumnTypeProcessor()
    {
    }

    @Override
    public BaseDataType process(final String typeName, final int sqlType, final Long precision, final Integer scale)
    {
        return HiveDataTypeConverter.DATA_TYPE_CONVERTER.getDataType(typeName, sqlType, precision, scale);
    }

    /**
     * The canonical lookup uses the type name, precision and scale only, without the JDBC type
     * code.
     */
    @Override
    public CanonicalDataType getCanonicalDataType(final String originalTypeName, final Long precision, final Integer scale)
    {
        return HiveDataTypeConverter.DATA_TYPE_CONVERTER.getCanonicalDataType(originalTypeName, precision, scale);
    }
}
