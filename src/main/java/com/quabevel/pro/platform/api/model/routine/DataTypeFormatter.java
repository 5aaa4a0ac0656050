/*
 * Declares a single hook that turns a data type into display text.
 */
package com.quabevel.pro.platform.api.model.routine;

import com.quabevel.pro.platform.commonapi.datatype.DataType;

public interface DataTypeFormatter {
    
    String formatDataType(DataType dataType);
    
}
