/*
 * Defines the category hierarchy for a Hive server and the lookups derived from it. A server holds
 * users, roles and databases. Databases hold tables, views, external tables and materialized
 * views, and tables carry columns, partitions and keys. SUPPORTED_CATEGORIES and
 * PATHS_BY_DOT_LEVEL are both computed from CATEGORY_TREE at class initialization, and
 * HivePlatformInfo returns these constants.
 */
package platforms.hive;

import com.quabevel.amp.platformplugin.model.entities.base.view.AbstractView;
import com.quabevel.pro.platform.commonapi.dbtree.util.CategoryTreeUtil;
import com.quabevel.pro.platform.commonapi.dbtree.util.FqnPath;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.tree.IdInfoTreeBuilder;
import com.quabevel.pro.platform.commonapi.tree.TreeView;

import java.util.List;
import java.util.Map;
import java.util.Set;

import platforms.hive.model.entities.HivePartition;
import platforms.hive.model.entities.security.HiveRole;
import platforms.hive.model.entities.security.HiveUser;

public final class HiveEntityCategories {
    /**
     * Every startParent must be closed by a finishParent for the same category, in reverse nesting
     * order. addParentWithChildren adds a parent and its children in one step. Tables and external
     * tables get identical children. Materialized views omit primary and foreign keys.
     */
    public static final TreeView<EntityCategory, String> CATEGORY_TREE = new IdInfoTreeBuilder<EntityCategory, String>()
            .startParent(EntityCategory.SERVERS)

            .addParentWithChildren(EntityCategory.USERS, HiveUser.CHILD_CATEGORIES)
            .addParentWithChildren(EntityCategory.ROLES, HiveRole.CHILD_CATEGORIES)

            .startParent(EntityCategory.DATABASES)

            .startParent(EntityCategory.TABLES)
            .addChildren(EntityCategory.TABLE_COLUMNS)
            .addParentWithChildren(EntityCategory.TABLE_PARTITION, HivePartition.CHILD_CATEGORIES)
            .addChildren(EntityCategory.PRIMARY_KEYS, EntityCategory.FOREIGN_KEYS)
            .finishParent(EntityCategory.TABLES)

            .addParentWithChildren(EntityCategory.VIEWS, AbstractView.CHILD_CATEGORIES)

            .startParent(EntityCategory.EXTERNAL_TABLES)
            .addChildren(EntityCategory.TABLE_COLUMNS)
            .addParentWithChildren(EntityCategory.TABLE_PARTITION, HivePartition.CHILD_CATEGORIES)
            .addChildren(EntityCategory.PRIMARY_KEYS, EntityCategory.FOREIGN_KEYS)
            .finishParent(EntityCategory.EXTERNAL_TABLES)

            .startParent(EntityCategory.MATERIALIZED_VIEWS)
            .addChildren(EntityCategory.TABLE_COLUMNS)
            .addParentWithChildren(EntityCategory.TABLE_PARTITION, HivePartition.CHILD_CATEGORIES)
            .finishParent(EntityCategory.MATERIALIZED_VIEWS)

            .finishParent(EntityCategory.DATABASES)
            .finishParent(EntityCategory.SERVERS)
            .build();
    /**
     * Static fields initialize in textual order, so this field and the next must stay declared
     * after CATEGORY_TREE.
     */
    public static final Set<EntityCategory> SUPPORTED_CATEGORIES = CategoryTreeUtil.getSupportedCategories(CATEGORY_TREE);
    /**
     * This field is package-private because HivePlatformInfo reads it through getPathsByDotLevel.
     */
    static final Map<Integer, List<FqnPath>> PATHS_BY_DOT_LEVEL = CategoryTreeUtil.getPathsByDotLevel(CATEGORY_TREE);

    /**
     * The private constructor keeps this holder of constants from being instantiated.
     */
    private HiveEntityCategories() {
    }
}
