/*
 * Adds a scalar return type to a routine and formats it with the implementation's formatDataType.
 */
package com.quabevel.pro.platform.api.model.routine;

import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;

public interface HasScalarResult extends DataTypeFormatter {
    
    BaseDataType getReturnType();
    
    default String getFormattedReturnType() {
        return formatDataType(getReturnType());
    }
    
}
