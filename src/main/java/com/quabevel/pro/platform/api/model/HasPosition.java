package com.quabevel.pro.platform.api.model;

/**
 * Has position allowing to keep track of order in the parent container or another object.
 */
public interface HasPosition {
    /**
     * Used by DbObjectComparator to order siblings that share a parent.
     */
    int getPosition();
}
