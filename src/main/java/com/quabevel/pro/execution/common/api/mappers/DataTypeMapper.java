/*
 * Copies a platform data type's name, precision and scale into a new API data type representation
 * on each call.
 */
package com.quabevel.pro.execution.common.api.mappers;

import com.quabevel.pro.execution.common.api.representations.DataTypeRepresentation;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;

public class DataTypeMapper {

    public DataTypeRepresentation toRepresentation(BaseDataType dataType) {
        return new DataTypeRepresentation(dataType.getName(), dataType.getPrecision(), dataType.getScale());
    }
}
