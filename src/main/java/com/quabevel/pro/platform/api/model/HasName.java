package com.quabevel.pro.platform.api.model;

/**
 * interface which has a name
 */
public interface HasName {
    /**
     * Returns name.
     * @return name
     */
    String getName();
}
