/*
 * Lists the refresh modes a materialized view's REFRESH_MODE attribute can hold.
 */
package com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.property.materializedview;

public enum MvRefreshMode {
    ON_COMMIT,
    ON_DEMAND,
    ON_STATEMENT,
    NEVER
}
