/*
 * Provides icon sets for three special table kinds. Each set is built once when the class loads,
 * by handing the shared table asset folder and a base name to Icons.iconSet.
 */
package com.quabevel.pro.platform.teradata.core.dbtree.icons;

import com.quabevel.pro.platform.commonapi.dbtree.icons.IconSet;
import com.quabevel.pro.platform.commonapi.dbtree.icons.Icons;

/**
 * The TeradataIcons class provides Teradata specific icon sets.
 */
public final class TeradataIcons {
    private TeradataIcons() {
    }

    private static final String ICON_PATH_TABLE = "/assets/com/quabevel/pro/platform/teradata/table/";

    public static final IconSet ICON_SET_TABLE_NO_PRIMARY_INDEX_OR_PARTITION = tableIconSet("table_no_primary_index_or_partition");
    public static final IconSet ICON_SET_TABLE_QUEUE = tableIconSet("table_queue");
    public static final IconSet ICON_SET_TABLE_ERROR = tableIconSet("table_error");

    /**
     * Every table icon set shares ICON_PATH_TABLE, so a new set needs only the base name of its
     * asset files.
     */
    private static IconSet tableIconSet(String name) {
        return Icons.iconSet(ICON_PATH_TABLE, name);
    }
}
