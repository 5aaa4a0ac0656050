/*
 * Read-only view of a type's name, precision and scale.
 */
package com.quabevel.pro.platform.commonapi.datatype;

public interface DataType {

    String getName();

    Long getPrecision();

    Integer getScale();
}
