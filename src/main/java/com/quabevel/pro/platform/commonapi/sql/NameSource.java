package com.quabevel.pro.platform.commonapi.sql;

/**
 * Implemented by classes that can expose their name.
 */
public interface NameSource {
    /**
     * Returns the name of the object.
     * @return name
     */
    String getName();
}
