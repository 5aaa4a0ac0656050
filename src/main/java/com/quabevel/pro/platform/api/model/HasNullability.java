package com.quabevel.pro.platform.api.model;

/**
 * Identifies if it is nullable.
 */
public interface HasNullability {
    /**
     * Returns true if column is nullable.
     * @return if it is nullable
     */
    boolean isNullable();
}
