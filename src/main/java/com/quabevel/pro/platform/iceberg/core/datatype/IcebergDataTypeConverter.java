package com.quabevel.pro.platform.iceberg.core.datatype;

import com.quabevel.pro.platform.commonapi.datatype.AbstractDataTypeConverter;

/**
 * Singleton converter driven by the primitive Iceberg data types.
 */
public final class IcebergDataTypeConverter extends AbstractDataTypeConverter {

	public static final IcebergDataTypeConverter DATA_TYPE_CONVERTER = new IcebergDataTypeConverter();

	private IcebergDataTypeConverter() {
		super(IcebergDataTypes.PRIMITIVE_DATA_TYPES);
	}
}
