/*
 * Lists the seven staleness states a materialized view's properties can record.
 */
package com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.property.materializedview;

public enum MvStaleness {
    FRESH,
    IMPORT,
    NEEDS_COMPILE,
    STALE,
    UNDEFINED,
    UNKNOWN,
    UNUSABLE
}
