package com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.property.materializedview;

/** reference: LAST_REFRESH_TYPE ALL_MVIEWS DBA_MVIEWS USER_MVIEWS
 * Refresh method: COMPLETE = Complete refresh; FAST = Fast refresh
 */
public enum MvLastRefreshType {
    /**
     * Only two constants; a null lastRefreshType acts as a third, unset state.
     */
    COMPLETE,
    FAST
}
