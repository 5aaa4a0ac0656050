/*
 * Lists the build modes recorded for a materialized view's BUILD_MODE attribute.
 */
package com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.property.materializedview;

public enum MvBuildMode {
    IMMEDIATE,
    DEFERRED,
    PREBUILT
}
