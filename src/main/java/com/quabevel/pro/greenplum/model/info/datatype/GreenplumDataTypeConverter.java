/*
 * Singleton that hands the primitive type table to the shared base converter, which does all the
 * conversion. The private constructor prevents other instances.
 */
package com.quabevel.pro.greenplum.model.info.datatype;

import com.quabevel.pro.platform.commonapi.datatype.AbstractDataTypeConverter;

public final class GreenplumDataTypeConverter extends AbstractDataTypeConverter {

    public static final GreenplumDataTypeConverter DATA_TYPE_CONVERTER = new GreenplumDataTypeConverter();

    private GreenplumDataTypeConverter() {
        super(GreenplumDataTypes.PRIMITIVE_DATA_TYPES);
    }
}
