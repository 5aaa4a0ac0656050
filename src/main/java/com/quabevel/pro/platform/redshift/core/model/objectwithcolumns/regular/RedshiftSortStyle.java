/*
 * The two sort key styles, compound and interleaved, for tables.
 */
package com.quabevel.pro.platform.redshift.core.model.objectwithcolumns.regular;

public enum RedshiftSortStyle {
    COMPOUND, INTERLEAVED
}
