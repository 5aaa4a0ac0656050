/*
 * Turns a type name, optional JDBC code, precision and scale into BaseDataType.
 */
package com.quabevel.pro.platform.commonapi.datatype;

public interface DataTypeConverter {
    BaseDataType getDataType(String name, Integer sqlType, Long precision, Integer scale);

    BaseDataType getDataType(String name, Long precision, Integer scale);
}
