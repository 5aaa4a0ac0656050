/*
 * Defines the Netezza object hierarchy as a category tree. Servers hold users, user groups and
 * databases; databases hold schemas; schemas hold sequences, synonyms, libraries and the table,
 * view, procedure and function categories, each with its own child categories. The tree is built
 * once during static initialization, and the supported-category set and the per-dot-level paths
 * are derived from it. The file also lists which categories carry columns, split into
 * regular-schema and system-schema groups.
 */
package platforms.netezza;

import com.quabevel.amp.platformplugin.model.entities.base.function.AbstractAggregateFunction;
import com.quabevel.amp.platformplugin.model.entities.base.function.AbstractScalarFunction;
import com.quabevel.amp.platformplugin.model.entities.base.function.AbstractTableFunction;
import com.quabevel.amp.platformplugin.model.entities.base.table.AbstractExternalTable;
import com.quabevel.amp.platformplugin.model.entities.base.table.AbstractSystemTable;
import com.quabevel.amp.platformplugin.model.entities.base.view.AbstractMaterializedView;
import com.quabevel.amp.platformplugin.model.entities.base.view.AbstractSystemView;
import com.quabevel.amp.platformplugin.model.entities.base.view.AbstractView;
import com.quabevel.pro.platform.commonapi.dbtree.util.CategoryTreeUtil;
import com.quabevel.pro.platform.commonapi.dbtree.util.FqnPath;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.tree.IdInfoTreeBuilder;
import com.quabevel.pro.platform.commonapi.tree.TreeView;

import java.util.List;
import java.util.Map;
import java.util.Set;

import platforms.netezza.model.entities.NetezzaTable;
import platforms.netezza.model.entities.routine.NetezzaStoredProcedure;

public final class NetezzaEntityCategories {
    /**
     * The chain is flat, so nesting comes only from the startParent and finishParent calls, which
     * close in reverse of their opening order: SCHEMAS first, then DATABASES, then SERVERS.
     */
    public static final TreeView<EntityCategory, String> CATEGORY_TREE = new IdInfoTreeBuilder<EntityCategory, String>()
            .startParent(EntityCategory.SERVERS)
            .addChildren(EntityCategory.USERS, EntityCategory.USER_GROUPS)
            .startParent(EntityCategory.DATABASES)
            .startParent(EntityCategory.SCHEMAS)
            .addChildren(EntityCategory.SEQUENCES, EntityCategory.SYNONYMS, EntityCategory.LIBRARIES)
            .addParentWithChildren(EntityCategory.TABLES, NetezzaTable.CHILD_CATEGORIES)
            .addParentWithChildren(EntityCategory.VIEWS, AbstractView.CHILD_CATEGORIES)
            .addParentWithChildren(EntityCategory.MATERIALIZED_VIEWS, AbstractMaterializedView.CHILD_CATEGORIES)
            .addParentWithChildren(EntityCategory.SYSTEM_TABLES, AbstractSystemTable.CHILD_CATEGORIES)
            .addParentWithChildren(EntityCategory.SYSTEM_VIEWS, AbstractSystemView.CHILD_CATEGORIES)
            .addParentWithChildren(EntityCategory.EXTERNAL_TABLES, AbstractExternalTable.CHILD_CATEGORIES)
            .addParentWithChildren(EntityCategory.STORED_PROCEDURES, NetezzaStoredProcedure.CHILD_CATEGORIES)
            .addParentWithChildren(EntityCategory.SCALAR_FUNCTIONS, AbstractScalarFunction.CHILD_CATEGORIES)
            .addParentWithChildren(EntityCategory.TABLE_FUNCTIONS, AbstractTableFunction.CHILD_CATEGORIES)
            .addParentWithChildren(EntityCategory.AGGREGATE_FUNCTIONS, AbstractAggregateFunction.CHILD_CATEGORIES)

            .finishParent(EntityCategory.SCHEMAS)
            .finishParent(EntityCategory.DATABASES)
            .finishParent(EntityCategory.SERVERS)
            .build();

    /**
     * Static fields initialize in declaration order, so this field and PATHS_BY_DOT_LEVEL must
     * stay below CATEGORY_TREE; if either were moved above it, it would read null.
     */
    public static final Set<EntityCategory> SUPPORTED_CATEGORIES =
            CategoryTreeUtil.getSupportedCategories(CATEGORY_TREE);

    /**
     * Package-private, keyed by an Integer dot level and computed from the same tree.
     */
    static final Map<Integer, List<FqnPath>> PATHS_BY_DOT_LEVEL =
            CategoryTreeUtil.getPathsByDotLevel(NetezzaEntityCategories.CATEGORY_TREE);

    /**
     * Holds the same six categories as the two lists below combined, so a change to either list
     * needs the same change here.
     */
    public static final EntityCategory[] ENTITY_WITH_COLUMNS_ALL = {
            EntityCategory.TABLES,
            EntityCategory.VIEWS,
            EntityCategory.MATERIALIZED_VIEWS,
            EntityCategory.EXTERNAL_TABLES,
            EntityCategory.SYSTEM_TABLES,
            EntityCategory.SYSTEM_VIEWS
    };

    /**
     * Categories with columns that belong to ordinary schemas.
     */
    public static final List<EntityCategory> ENTITY_WITH_COLUMNS_REGULAR_SCHEMA = List.of(
            EntityCategory.TABLES,
            EntityCategory.VIEWS,
            EntityCategory.MATERIALIZED_VIEWS,
            EntityCategory.EXTERNAL_TABLES
    );

    /**
     * Categories with columns that appear only in system schemas.
     */
    public static final List<EntityCategory> ENTITY_WITH_COLUMNS_SYSTEM_SCHEMA = List.of(
            EntityCategory.SYSTEM_TABLES,
            EntityCategory.SYSTEM_VIEWS
    );

    /**
     * The private constructor prevents this constants holder from being instantiated.
     */
    private NetezzaEntityCategories() {
    }
}
