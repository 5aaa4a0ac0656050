/*
 * Supplies one shared converter built over all fourteen Hive primitive descriptions; the
 * conversion logic itself lives in AbstractDataTypeConverter.
 */
package platforms.hive.model.info.datatype;

import com.quabevel.pro.platform.commonapi.datatype.AbstractDataTypeConverter;

public final class HiveDataTypeConverter extends AbstractDataTypeConverter {
    public static final HiveDataTypeConverter DATA_TYPE_CONVERTER = new HiveDataTypeConverter();

    private HiveDataTypeConverter() {
        super(HiveDataTypes.getPrimitiveDataType());
    }
}
