package com.quabevel.pro.platform.api.model;

/**
 * Has default value for the column.
 */
public interface HasDefaultValue {

    /**
     * Default value for the column as a string.
     */
    String getDefaultValue();
}
