/*
 * Two-state flag with constants for expanded and not expanded by default.
 */
package com.quabevel.pro.platform.commonapi.dbtree;

public enum ExpandedByDefault {
    NOT_EXPANDED_BY_DEFAULT,
    EXPANDED_BY_DEFAULT
}
