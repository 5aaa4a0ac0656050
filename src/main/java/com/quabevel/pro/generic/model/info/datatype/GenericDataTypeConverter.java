/*
 * Provides one shared data type converter built over the primitive type list from
 * GenericDataTypes.
 */
package com.quabevel.pro.generic.model.info.datatype;

import com.quabevel.pro.platform.commonapi.datatype.AbstractDataTypeConverter;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;

public final class GenericDataTypeConverter extends AbstractDataTypeConverter {
    /**
     * The constructor is private, so this is the only instance.
     */
    public static final GenericDataTypeConverter DATA_TYPE_CONVERTER = new GenericDataTypeConverter();

    private GenericDataTypeConverter() {
        super(GenericDataTypes.getPrimitiveDataType());
    }

    protected BaseDataType convertGenericStringDataType(final int length) {
        // TODO convert some generic string type
        throw new UnsupportedOperationException();
    }
}
