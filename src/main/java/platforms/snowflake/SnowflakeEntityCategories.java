/*
 * Declares the Snowflake-only entity categories, a set of routine categories, and the category
 * tree that places them, together with generic categories, under servers, databases and schemas.
 * SUPPORTED_CATEGORIES and PATHS_BY_DOT_LEVEL are both derived from that tree, so adding or moving
 * a tree node changes both. Static initializers run in source order and each field reads the ones
 * above it, so categories must stay above the tree and the tree above the two derived fields.
 */
package platforms.snowflake;

import com.quabevel.amp.platformplugin.model.entities.base.function.AbstractScalarFunction;
import com.quabevel.amp.platformplugin.model.entities.base.function.AbstractTableFunction;
import com.quabevel.amp.platformplugin.model.entities.base.view.AbstractView;
import com.quabevel.pro.platform.commonapi.dbtree.icons.IconFiles;
import com.quabevel.pro.platform.commonapi.dbtree.schemaviewmodel.TreeEntityOption;
import com.quabevel.pro.platform.commonapi.dbtree.util.CategoryTreeUtil;
import com.quabevel.pro.platform.commonapi.dbtree.util.FqnPath;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.tree.IdInfoTreeBuilder;
import com.quabevel.pro.platform.commonapi.tree.TreeNodeView;
import com.quabevel.pro.platform.commonapi.tree.TreeView;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import platforms.snowflake.model.entities.routine.SnowflakeStoredProcedure;
import platforms.snowflake.model.entities.table.SnowflakeExternalTable;
import platforms.snowflake.model.entities.table.SnowflakeTable;

public final class SnowflakeEntityCategories {

    private SnowflakeEntityCategories() {
    }

    /**
     * Warehouses only show a count, while stages, file formats, storage integrations and tasks
     * below use the lazily loaded, refreshable option; each category gets a normal and an error
     * icon path.
     */
    public static final EntityCategory WAREHOUSES = new EntityCategory(
        "Warehouses",
        "Warehouse",
        "Warehouses",
        SnowflakePlatform.SNOWFLAKE,
        "/assets/snowflake/warehouse.svg",
        "/assets/snowflake/warehouse_error.svg",
        false,
        TreeEntityOption.SHOW_COUNT_SET, null
    );
    
    public static final EntityCategory STAGES = new EntityCategory(
        "Stages",
        "Stage",
        "Stages",
        SnowflakePlatform.SNOWFLAKE,        
        "/assets/snowflake/stage.svg",
        "/assets/snowflake/stage_error.svg",
        false,
        TreeEntityOption.TO_BE_LAZY_LOADED_CAN_BE_REFRESHED_SHOW_COUNT_SET, null
    );

    public static final EntityCategory FILE_FORMATS = new EntityCategory(
        "FileFormats",
        "File format",
        "File formats",
        SnowflakePlatform.SNOWFLAKE,
        "/assets/snowflake/file_format.svg",
        "/assets/snowflake/file_format_error.svg",
        false,
        TreeEntityOption.TO_BE_LAZY_LOADED_CAN_BE_REFRESHED_SHOW_COUNT_SET, null
    );

    public static final EntityCategory STORAGE_INTEGRATIONS = new EntityCategory(
        "StorageIntegrations",
        "Storage integration",
        "Storage integrations",
        SnowflakePlatform.SNOWFLAKE,
        "/assets/snowflake/storage_integration.svg",
        "/assets/snowflake/storage_integration_error.svg",
        false,
        TreeEntityOption.TO_BE_LAZY_LOADED_CAN_BE_REFRESHED_SHOW_COUNT_SET, null
    );
    
    public static final EntityCategory TASKS = new EntityCategory(
        "Tasks",
        "Task",
        "Tasks",
        SnowflakePlatform.SNOWFLAKE,
        "/assets/snowflake/task.svg",
        "/assets/snowflake/task_error.svg",
        false,
        TreeEntityOption.TO_BE_LAZY_LOADED_CAN_BE_REFRESHED_SHOW_COUNT_SET, null
    );
    
    /**
     * Gathers the user and system forms of scalar functions, table functions and stored
     * procedures; Set.of throws at class initialization if an element appears twice.
     */
    public static final Set<EntityCategory> SNOWFLAKE_ROUTINE_CATEGORIES = Set.of(
        EntityCategory.SCALAR_FUNCTIONS,
        EntityCategory.TABLE_FUNCTIONS,
        EntityCategory.STORED_PROCEDURES,
        EntityCategory.SYSTEM_SCALAR_FUNCTIONS,
        EntityCategory.SYSTEM_TABLE_FUNCTIONS,
        EntityCategory.SYSTEM_STORED_PROCEDURES
    );

    //////////////// shares
    public static final EntityCategory OUTBOUND_SHARES = new EntityCategory(
        "OutboundShares",
        "Outbound Share",
        "Outbound Shares",
        SnowflakePlatform.SNOWFLAKE,
        IconFiles.ICON_SET_DATA_SHARE_OUTBOUND,
        false,
        null
    );

    /**
     * Shares use the shorter constructor with a prebuilt icon set from IconFiles and no tree
     * option, unlike the categories above.
     */
    public static final EntityCategory INBOUND_SHARES = new EntityCategory(
        "InboundShares",
        "Inbound Share",
        "Inbound Shares",
        SnowflakePlatform.SNOWFLAKE,
        IconFiles.ICON_SET_DATA_SHARE_INBOUND,
        false,
        null
    );
    ///////////////

    public static final TreeView<EntityCategory, String> CATEGORY_TREE = new IdInfoTreeBuilder<EntityCategory, String>()
            .startParent(EntityCategory.SERVERS)
                .addChildren(
                    WAREHOUSES,
                    OUTBOUND_SHARES,
                    INBOUND_SHARES,
                    STORAGE_INTEGRATIONS,
                    EntityCategory.USERS,
                    EntityCategory.ROLES
                )
                .addParentWithChildren(EntityCategory.SYSTEM_SCALAR_FUNCTIONS, AbstractScalarFunction.CHILD_CATEGORIES)
                .startParent(EntityCategory.DATABASES)
                    .startParent(EntityCategory.SCHEMAS)
                    .addChildren(
                        EntityCategory.SEQUENCES,
                        FILE_FORMATS,
                        STAGES,
                        TASKS
                    )
                    .addParentWithChildren(EntityCategory.TABLES, SnowflakeTable.CHILD_CATEGORIES)
                    .addParentWithChildren(
                            EntityCategory.EXTERNAL_TABLES,
                            SnowflakeExternalTable.CHILD_CATEGORIES)
                    .addParentWithChildren(EntityCategory.VIEWS, AbstractView.CHILD_CATEGORIES)
                    .addParentWithChildren(EntityCategory.SYSTEM_VIEWS, AbstractView.CHILD_CATEGORIES)
                    .addParentWithChildren(EntityCategory.STORED_PROCEDURES, SnowflakeStoredProcedure.CHILD_CATEGORIES)
                    .addParentWithChildren(EntityCategory.SCALAR_FUNCTIONS, AbstractScalarFunction.CHILD_CATEGORIES)
                    .addParentWithChildren(EntityCategory.TABLE_FUNCTIONS, AbstractTableFunction.CHILD_CATEGORIES)
                    .finishParent(EntityCategory.SCHEMAS)
                .finishParent(EntityCategory.DATABASES)
                .finishParent(EntityCategory.SERVERS)
                .build();

    /**
     * The tree puts warehouses, both share kinds, storage integrations, users, roles and system
     * scalar functions under servers, and sequences, file formats, stages, tasks, tables, external
     * tables, views, system views, procedures and functions under schemas within databases. This
     * set flattens every node, including those from the CHILD_CATEGORIES lists, drops nodes with
     * no value and excludes CLUSTERING_KEY even if a child list brings it in.
     */
    public static final Set<EntityCategory> SUPPORTED_CATEGORIES = CATEGORY_TREE.getNodes().stream()
            .map(TreeNodeView::getValue)
            .filter(Objects::nonNull)
            .filter(category -> category != EntityCategory.CLUSTERING_KEY) // disabled
            .collect(Collectors.toUnmodifiableSet());


    /**
     * Package-private and computed once from CATEGORY_TREE by CategoryTreeUtil, grouping the
     * tree's FqnPath values under an integer dot level.
     */
    static final Map<Integer, List<FqnPath>> PATHS_BY_DOT_LEVEL =
        CategoryTreeUtil.getPathsByDotLevel(CATEGORY_TREE);
}
