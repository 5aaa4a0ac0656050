/*
 * Defines the category hierarchy of Trino's database tree and the lookup tables derived from it. A
 * custom Catalogs category sits between servers and schemas. Tables, system tables, views, system
 * views and materialized views hang under schemas, each with its own child categories. Scalar and
 * aggregate functions sit directly under the server, beside catalogs rather than inside them.
 */
package platform.trino;

import com.quabevel.amp.platformplugin.model.entities.base.function.AbstractAggregateFunction;
import com.quabevel.amp.platformplugin.model.entities.base.function.AbstractScalarFunction;
import com.quabevel.amp.platformplugin.model.entities.base.table.AbstractTable;
import com.quabevel.amp.platformplugin.model.entities.base.view.AbstractView;
import com.quabevel.pro.platform.commonapi.dbtree.schemaviewmodel.TreeEntityOption;
import com.quabevel.pro.platform.commonapi.dbtree.util.CategoryTreeUtil;
import com.quabevel.pro.platform.commonapi.dbtree.util.FqnPath;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.tree.IdInfoTreeBuilder;
import com.quabevel.pro.platform.commonapi.tree.TreeView;

import java.util.List;
import java.util.Map;
import java.util.Set;

import platform.trino.model.entity.TrinoSystemTable;
import platform.trino.model.entity.TrinoSystemView;

public final class TrinoEntityCategories {

    private TrinoEntityCategories() {
        // empty
    }

    /**
     * Root category of the Trino tree; TrinoPlatformInfo wraps it as the root entity category, and
     * DATABASES is passed as its final constructor argument.
     */
    public static final EntityCategory CATALOGS = new EntityCategory("Catalogs",
            "Catalog",
            "Catalogs",
            TrinoPlatform.TRINO,
            "/assets/common/database.svg",
            "/assets/common/database_error.svg",
            true,
            TreeEntityOption.EXPAND_BY_DEFAULT_SHOW_COUNT_SET,
            EntityCategory.DATABASES);

    /**
     * Each startParent opens a nesting level that the matching finishParent closes, in reverse
     * order. addParentWithChildren adds a node with its children at the current level without
     * opening a new one. Moving a finishParent would reparent every entry between it and its
     * startParent.
     */
    public static final TreeView<EntityCategory, String> CATEGORY_TREE = new IdInfoTreeBuilder<EntityCategory, String>()
            .startParent(EntityCategory.SERVERS) // level 0
            .startParent(CATALOGS) // level 1
            .startParent(EntityCategory.SCHEMAS) // level 2
            .addParentWithChildren(EntityCategory.TABLES, AbstractTable.CHILD_CATEGORIES)
            .addParentWithChildren(EntityCategory.SYSTEM_TABLES, TrinoSystemTable.CHILD_CATEGORIES)
            .addParentWithChildren(EntityCategory.VIEWS, AbstractView.CHILD_CATEGORIES)
            .addParentWithChildren(EntityCategory.SYSTEM_VIEWS, TrinoSystemView.CHILD_CATEGORIES)
            .addParentWithChildren(EntityCategory.MATERIALIZED_VIEWS, AbstractView.CHILD_CATEGORIES)
            .finishParent(EntityCategory.SCHEMAS) // level 2
            .finishParent(CATALOGS) // level 1
            .addParentWithChildren(EntityCategory.SCALAR_FUNCTIONS, AbstractScalarFunction.CHILD_CATEGORIES)
            .addParentWithChildren(EntityCategory.AGGREGATE_FUNCTIONS, AbstractAggregateFunction.CHILD_CATEGORIES)
            .finishParent(EntityCategory.SERVERS) // level 0
            .build();

    /**
     * Static fields initialize in textual order, so these must stay below CATEGORY_TREE; placed
     * above it they would be computed from a null tree.
     */
    public static final Map<Integer, List<FqnPath>> PATHS_BY_DOT_LEVEL = CategoryTreeUtil.getPathsByDotLevel(CATEGORY_TREE);
    public static final Set<EntityCategory> SUPPORTED_CATEGORIES = CategoryTreeUtil.getSupportedCategories(CATEGORY_TREE);

}
