/*
 * Provides one shared Snowflake data type converter. It is the common abstract converter set up
 * with the primitive data type list from SnowflakeDataTypes.
 */
package platforms.snowflake.model.info.datatype;

import com.quabevel.pro.platform.commonapi.datatype.AbstractDataTypeConverter;

public final class SnowflakeDataTypeConverter extends AbstractDataTypeConverter {

	public static final SnowflakeDataTypeConverter DATA_TYPE_CONVERTER = new SnowflakeDataTypeConverter();

	private SnowflakeDataTypeConverter() {
		super(SnowflakeDataTypes.PRIMITIVE_DATA_TYPES);
	}
}
