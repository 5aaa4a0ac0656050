/*
 * Defines the Athena database tree as static constants: two Athena-specific categories, the
 * category tree built from them, and two lookups derived from that tree. Catalogs take the generic
 * databases slot and Athena databases the schemas slot, so shared tree code indexes them under
 * those generic kinds.
 */
package platform.athena;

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

/**
 * Holds the Athena database tree layout: server, then catalogs, then databases, with tables and
 * views under databases.
 */
public final class AthenaEntityCategories {

    /**
     * Private, so this holder of constants is never instantiated.
     */
    private AthenaEntityCategories() {
        // empty
    }

    /**
     * As with ATHENA_DATABASES, the final argument gives the generic category these nodes are
     * indexed as, here DATABASES.
     */
    public static final EntityCategory CATALOGS = new EntityCategory("Catalogs",
            "Catalog",
            "Catalogs",
            AthenaPlatform.ATHENA,
            "/assets/common/database.svg",
            "/assets/common/database_error.svg",
            true,
            TreeEntityOption.EXPAND_BY_DEFAULT_SHOW_COUNT_SET,
            EntityCategory.DATABASES);

    /**
     * Athena databases stand in the schema slot, so they are indexed as schemas.
     */
    public static final EntityCategory ATHENA_DATABASES = new EntityCategory("Databases",
            "Database",
            "Databases",
            AthenaPlatform.ATHENA,
            "/assets/common/schema.svg",
            "/assets/common/schema_error.svg",
            true,
            TreeEntityOption.SHOW_COUNT_SET,
            EntityCategory.SCHEMAS);

    /**
     * Each startParent is closed by a finishParent of the same category in reverse order, nesting
     * servers, catalogs and databases. Tables and views, each with its own child categories, hang
     * under databases.
     */
    public static final TreeView<EntityCategory, String> CATEGORY_TREE = new IdInfoTreeBuilder<EntityCategory, String>()
            .startParent(EntityCategory.SERVERS) // level 0
            .startParent(CATALOGS) // level 1
            .startParent(ATHENA_DATABASES) // level 2
            .addParentWithChildren(EntityCategory.TABLES, AbstractTable.CHILD_CATEGORIES)
            .addParentWithChildren(EntityCategory.VIEWS, AbstractView.CHILD_CATEGORIES)
            .finishParent(ATHENA_DATABASES) // level 2
            .finishParent(CATALOGS) // level 1
            .finishParent(EntityCategory.SERVERS) // level 0
            .build();

    // Derived from CATEGORY_TREE, so they must be declared after it.
    public static final Map<Integer, List<FqnPath>> PATHS_BY_DOT_LEVEL = CategoryTreeUtil.getPathsByDotLevel(CATEGORY_TREE);
    /**
     * Built by CategoryTreeUtil from the same tree as PATHS_BY_DOT_LEVEL, so the two stay
     * consistent whenever CATEGORY_TREE changes.
     */
    public static final Set<EntityCategory> SUPPORTED_CATEGORIES = CategoryTreeUtil.getSupportedCategories(CATEGORY_TREE);
}
