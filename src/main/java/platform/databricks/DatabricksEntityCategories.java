/*
 * Declares the Databricks catalog category and the category tree. Servers hold system scalar
 * functions and catalogs; catalogs hold schemas; schemas hold tables, external tables, views and
 * scalar and table functions. The supported category set and the paths by dot level are both
 * derived from this tree, so changing the tree changes both. Static fields initialise in
 * declaration order, so CATALOGS must come before the tree, and the tree before the derived
 * fields.
 */
package platform.databricks;

import com.quabevel.amp.platformplugin.model.entities.base.function.AbstractScalarFunction;
import com.quabevel.amp.platformplugin.model.entities.base.function.AbstractTableFunction;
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

import platform.databricks.model.entity.DatabricksPartition;
import platform.databricks.model.entity.routine.DatabricksSystemFunction;

public final class DatabricksEntityCategories {

    /**
     * Catalog level of the tree, shown with the common database icons and the
     * EXPAND_BY_DEFAULT_SHOW_COUNT_SET option, and linked to EntityCategory.DATABASES by the last
     * argument.
     */
    public static final EntityCategory CATALOGS = new EntityCategory(
            "Catalogs",
            "Catalog",
            "Catalogs",
            DatabricksPlatform.DATABRICKS,
            "/assets/common/database.svg",
            "/assets/common/database_error.svg",
            true,
            TreeEntityOption.EXPAND_BY_DEFAULT_SHOW_COUNT_SET,
            EntityCategory.DATABASES
    );

    /**
     * Each startParent here is matched by a finishParent for the same category, in reverse order,
     * and everything added between them nests under it. addParentWithChildren places a category
     * together with its children without opening a new level.
     */
    public static final TreeView<EntityCategory, String> CATEGORY_TREE = new IdInfoTreeBuilder<EntityCategory, String>()
            .startParent(EntityCategory.SERVERS)
            .addParentWithChildren(EntityCategory.SYSTEM_SCALAR_FUNCTIONS, DatabricksSystemFunction.CHILD_CATEGORIES)
            .startParent(CATALOGS)
            .startParent(EntityCategory.SCHEMAS)
            .startParent(EntityCategory.TABLES)
            .addChildren(new EntityCategory[]{
                    EntityCategory.TABLE_COLUMNS,
                    EntityCategory.PRIMARY_KEYS,
                    EntityCategory.FOREIGN_KEYS,
                    EntityCategory.CHECK_CONSTRAINTS
            })
            .addParentWithChildren(EntityCategory.TABLE_PARTITION, DatabricksPartition.CHILD_CATEGORIES)
            .finishParent(EntityCategory.TABLES)
            .startParent(EntityCategory.EXTERNAL_TABLES)
            .addChildren(new EntityCategory[]{
                    EntityCategory.TABLE_COLUMNS,
                    EntityCategory.PRIMARY_KEYS,
                    EntityCategory.FOREIGN_KEYS,
                    EntityCategory.CHECK_CONSTRAINTS
            })
            .addParentWithChildren(EntityCategory.TABLE_PARTITION, DatabricksPartition.CHILD_CATEGORIES)
            .finishParent(EntityCategory.EXTERNAL_TABLES)
            .addParentWithChildren(EntityCategory.VIEWS, AbstractView.CHILD_CATEGORIES)
            .addParentWithChildren(EntityCategory.SCALAR_FUNCTIONS, AbstractScalarFunction.CHILD_CATEGORIES)
            .addParentWithChildren(EntityCategory.TABLE_FUNCTIONS, AbstractTableFunction.CHILD_CATEGORIES)
            .finishParent(EntityCategory.SCHEMAS)
            .finishParent(CATALOGS)
            .finishParent(EntityCategory.SERVERS)
            .build();

    public static final Set<EntityCategory> SUPPORTED_CATEGORIES = CategoryTreeUtil.getSupportedCategories(CATEGORY_TREE);

    public static final Map<Integer, List<FqnPath>> PATHS_BY_DOT_LEVEL = CategoryTreeUtil.getPathsByDotLevel(CATEGORY_TREE);

    private DatabricksEntityCategories() {
    }
}
