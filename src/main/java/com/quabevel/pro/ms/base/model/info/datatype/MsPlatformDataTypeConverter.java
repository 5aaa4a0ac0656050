/*
 * Creates one shared converter instance by passing the primitive type descriptions in
 * MsPlatformDataTypes to the common AbstractDataTypeConverter base.
 */
package com.quabevel.pro.ms.base.model.info.datatype;

import com.quabevel.pro.platform.commonapi.datatype.AbstractDataTypeConverter;

public final class MsPlatformDataTypeConverter extends AbstractDataTypeConverter {
    public static final MsPlatformDataTypeConverter DATA_TYPE_CONVERTER = new MsPlatformDataTypeConverter();

    private MsPlatformDataTypeConverter() {
        super(MsPlatformDataTypes.PRIMITIVE_DATA_TYPES);
    }
}
