/*
 * Lists the refresh methods a materialized view's REFRESH_METHOD attribute can hold.
 */
package com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.property.materializedview;

public enum MvRefreshMethod {
    COMPLETE,
    FAST_REFRESH_IF_POSSIBLE,
    INCREMENTAL_REFRESH,
    NEVER
}
