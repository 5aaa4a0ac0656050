package com.quabevel.pro.platform.api.model;

import com.quabevel.pro.platform.commonapi.datatype.DataType;

/**
 * Has data type information.
 */
public interface HasDataType {
    /**
     * Data type information.
     * @return data type information
     */
    DataType getDataType();
}
