/*
 * Chooses whether isTrailingEnd accepts only END, or also END followed by a name.
 */
package com.quabevel.pro.platform.oracle.core.sql.split;

public enum EndKind {
    ANONYMOUS,
    MAY_BY_NAMED
}
