/*
 * Enumerates the four values held by a materialized view's auto property.
 */
package com.quabevel.pro.platform.oracle.core.model.objectwithcolumns.property.materializedview;

public enum MvAuto {
    NO,
    PSEUDO,
    UNVERIFIED,
    YES
}
