/*
 * Where combineSupportedCategories inserts an extra category into the combined list.
 */
package com.quabevel.amp.platformplugin.util;

public enum PositionInList {
    AS_ADDED,
    FIRST,
    /**
     * BEFORE and AFTER throw unless the relative category is already listed.
     */
    BEFORE,
    AFTER,
    LAST
}
