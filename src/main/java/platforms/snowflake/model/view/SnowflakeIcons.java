/*
 * Resource paths to SVG icons under /assets/snowflake, each normal image paired with an error
 * image. Three pairs are kept private and reachable only through IconSet constants, which
 * SnowflakeCustomTags uses for its stage and secure-view tags; the other pairs are public strings.
 * Reading an IconSet field from another class triggers this class's static setup, so those sets
 * are built before first use.
 */
package platforms.snowflake.model.view;

import com.quabevel.pro.platform.commonapi.dbtree.icons.IconSet;

/**
 * Provides icon files
 *
 */
public final class SnowflakeIcons {


    public static final String ICON_WAREHOUSE = "/assets/snowflake/warehouse.svg";
    public static final String ICON_WAREHOUSE_ERROR = "/assets/snowflake/warehouse_error.svg";

    public static final String ICON_SHARE = "/assets/snowflake/share.svg";
    public static final String ICON_SHARE_ERROR = "/assets/snowflake/share_error.svg";

    /**
     * Secure views reuse the secure table images; these paths are private, so other code sees them
     * only inside ICON_SET_VIEWS_SECURE.
     */
    private static final String ICON_SECURE_TABLE = "/assets/snowflake/table_sec.svg";
    private static final String ICON_SECURE_TABLE_ERROR = "/assets/snowflake/table_sec_error.svg";

    /**
     * IconSet receives the normal path first and the error path second, the same order kept for
     * both stage sets below.
     */
    public static final IconSet ICON_SET_VIEWS_SECURE = new IconSet(ICON_SECURE_TABLE, ICON_SECURE_TABLE_ERROR);

    /**
     * Generic stage images, public as plain strings; the internal and external variants below have
     * their own private pairs.
     */
    public static final String ICON_STAGE = "/assets/snowflake/stage.svg";
    public static final String ICON_STAGE_ERROR = "/assets/snowflake/stage_error.svg";

    private static final String ICON_STAGE_INTERNAL = "/assets/snowflake/stage_internal.svg";
    private static final String ICON_STAGE_INTERNAL_ERROR = "/assets/snowflake/stage_internal_error.svg";

    private static final String ICON_STAGE_EXTERNAL = "/assets/snowflake/stage_external.svg";
    private static final String ICON_STAGE_EXTERNAL_ERROR = "/assets/snowflake/stage_external_error.svg";

    public static final IconSet ICON_SET_STAGES_INTERNAL = new IconSet(ICON_STAGE_INTERNAL, ICON_STAGE_INTERNAL_ERROR);

    public static final IconSet ICON_SET_STAGES_EXTERNAL = new IconSet(ICON_STAGE_EXTERNAL, ICON_STAGE_EXTERNAL_ERROR);

    public static final String ICON_STORAGE_INTEGRATION = "/assets/snowflake/storage_integration.svg";
    public static final String ICON_STORAGE_INTEGRATION_ERROR = "/assets/snowflake/storage_integration_error.svg";
    public static final String ICON_FILE_FORMAT = "/assets/snowflake/file_format.svg";
    public static final String ICON_FILE_FORMAT_ERROR = "/assets/snowflake/file_format_error.svg";
    public static final String ICON_TASK = "/assets/snowflake/task.svg";
    public static final String ICON_TASK_ERROR = "/assets/snowflake/task_error.svg";

    /**
     * Private constructor so the class holds constants only.
     */
    private SnowflakeIcons() {

    }
}
