/*
 * Holds the icon sets used for tree nodes: each constant pairs a normal SVG with an error-state
 * SVG, both built from one directory and one base name, so a new icon needs only a base name and
 * both files under that directory.
 */
package com.quabevel.pro.platform.iceberg.core.model;

import com.quabevel.pro.platform.commonapi.dbtree.icons.IconSet;
import lombok.experimental.UtilityClass;

/**
 * Quabevel Pro icons for Snowflake.
 */
@UtilityClass
public final class IcebergIcons {
    public static final String ICON_DIR = "/assets/com/quabevel/pro/platform/iceberg/";

    public static final IconSet ICON_SET_WAREHOUSE = getIconSet(ICON_DIR, "warehouse");
    public static final IconSet ICON_SET_ICEBERG_TABLE = getIconSet(ICON_DIR, "table_iceberg");
    public static final IconSet ICON_SET_STAGE = getIconSet(ICON_DIR, "stage");
    public static final IconSet ICON_SET_INTERNAL_STAGE = getIconSet(ICON_DIR, "stage_internal");
    public static final IconSet ICON_SET_EXTERNAL_STAGE = getIconSet(ICON_DIR, "stage_external");
    public static final IconSet ICON_SET_STORAGE_INTEGRATION = getIconSet(ICON_DIR, "storage_integration");
    public static final IconSet ICON_SET_FILE_FORMAT = getIconSet(ICON_DIR, "file_format");
    public static final IconSet ICON_SET_TASK = getIconSet(ICON_DIR, "task");
    /**
     * The three share icons come from the common asset directory rather than ICON_DIR.
     */
    public static final IconSet ICON_SET_SHARE = getIconSet("/assets/common/", "data_share");
    public static final IconSet ICON_SET_SHARE_INBOUND = getIconSet("/assets/common/", "data_share_inbound");
    public static final IconSet ICON_SET_SHARE_OUTBOUND = getIconSet("/assets/common/", "data_share_outbound");

    private static IconSet getIconSet(String dir, String name) {
        // Example: (ICON_DIR, "task") gives ICON_DIR + "task.svg" and ICON_DIR + "task_error.svg".
        return new IconSet(dir + name + ".svg", dir + name + "_error.svg");
    }
}
