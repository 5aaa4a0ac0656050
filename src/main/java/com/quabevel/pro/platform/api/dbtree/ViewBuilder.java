package com.quabevel.pro.platform.api.dbtree;

/**
 * Marker type with no methods.
 */
public interface ViewBuilder {
}
