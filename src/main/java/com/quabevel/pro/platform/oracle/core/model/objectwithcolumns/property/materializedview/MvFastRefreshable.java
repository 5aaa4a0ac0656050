/*
 * Holds the FAST_REFRESHABLE attribute values that materialized-view properties record.
 */
package com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.property.materializedview;

public enum MvFastRefreshable {
    NO,
    DML,
    DIRLOAD_DML,
    DIRLOAD_LIMITEDDML
}
