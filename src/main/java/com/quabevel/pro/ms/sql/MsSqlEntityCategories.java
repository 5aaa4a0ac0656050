/*
 * Defines the SQL Server category hierarchy and derives lookup data from it. The hierarchy is
 * servers, then databases, then schemas, then schema-level objects, each with its own child
 * categories. The supported-category set and the paths grouped by dot level are computed from the
 * same tree. These static fields are filled in textual order, so each one can rely only on the
 * fields declared above it.
 */
package com.quabevel.pro.ms.sql;

import com.quabevel.amp.platformplugin.model.entities.base.function.AbstractAggregateFunction;
import com.quabevel.amp.platformplugin.model.entities.base.function.AbstractScalarFunction;
import com.quabevel.amp.platformplugin.model.entities.base.function.AbstractTableFunction;
import com.quabevel.amp.platformplugin.model.entities.base.table.AbstractExternalTable;
import com.quabevel.amp.platformplugin.model.entities.base.view.AbstractSystemView;
import com.quabevel.pro.ms.sql.model.entities.MsSqlFileTable;
import com.quabevel.pro.ms.sql.model.entities.MsSqlTable;
import com.quabevel.pro.ms.sql.model.entities.MsSqlView;
import com.quabevel.pro.platform.commonapi.dbtree.schemaviewmodel.TreeEntityOption;
import com.quabevel.pro.platform.commonapi.dbtree.util.CategoryTreeUtil;
import com.quabevel.pro.platform.commonapi.dbtree.util.FqnPath;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.tree.IdInfoTreeBuilder;
import com.quabevel.pro.platform.commonapi.tree.TreeView;

import java.util.List;
import java.util.Map;
import java.util.Set;

public final class MsSqlEntityCategories {

    /**
     * This must be declared before CATEGORY_TREE; static fields initialize in textual order, so a
     * later declaration would put null into the tree. It reuses the common table icons.
     */
    public static final EntityCategory FILE_TABLES = new EntityCategory("File Tables", "File Table", "File Tables", MsSqlPlatform.MS_SQL, "/assets/common/table.svg", "/assets/common/table_error.svg", true, TreeEntityOption.SHOW_COUNT_SET, null);

    /**
     * Each startParent call is closed by a matching finishParent call. TRIGGERS occurs twice, once
     * directly under servers and once under databases. File tables sit beside ordinary tables
     * inside each schema.
     */
    public static final TreeView<EntityCategory, String> CATEGORY_TREE = new IdInfoTreeBuilder<EntityCategory, String>()
            .startParent(EntityCategory.SERVERS)
                .addChildren(EntityCategory.SYSTEM_DATA_TYPES, EntityCategory.LINKED_SERVERS, EntityCategory.TRIGGERS)
                .startParent(EntityCategory.DATABASES)
                    .addChildren(EntityCategory.TRIGGERS)
                    .startParent(EntityCategory.SCHEMAS)
                        .addChildren(EntityCategory.SYNONYMS)
                        .addParentWithChildren(EntityCategory.TABLES, MsSqlTable.CHILD_CATEGORIES)
                        .addParentWithChildren(EntityCategory.VIEWS, MsSqlView.CHILD_CATEGORIES)
                        .addParentWithChildren(EntityCategory.SYSTEM_VIEWS, AbstractSystemView.CHILD_CATEGORIES)
                        .addParentWithChildren(EntityCategory.EXTERNAL_TABLES, AbstractExternalTable.CHILD_CATEGORIES)
                        .addParentWithChildren(EntityCategory.SCALAR_FUNCTIONS, AbstractScalarFunction.CHILD_CATEGORIES)
                        .addParentWithChildren(EntityCategory.TABLE_FUNCTIONS, AbstractTableFunction.CHILD_CATEGORIES)
                        .addParentWithChildren(EntityCategory.AGGREGATE_FUNCTIONS, AbstractAggregateFunction.CHILD_CATEGORIES)
                        .addParentWithChildren(FILE_TABLES, MsSqlFileTable.CHILD_CATEGORIES)
                    .finishParent(EntityCategory.SCHEMAS)
                .finishParent(EntityCategory.DATABASES)
                .finishParent(EntityCategory.SERVERS)
            .build();

    // Set of categories supported by this platform
    public static final Set<EntityCategory> SUPPORTED_CATEGORIES = CategoryTreeUtil.getSupportedCategories(CATEGORY_TREE);

    /**
     * This field is package-private and is read by MsSqlPlatformInfo.getPathsByDotLevel. It
     * depends on CATEGORY_TREE having been built above it.
     */
    static final Map<Integer, List<FqnPath>> PATHS_BY_DOT_LEVEL = CategoryTreeUtil.getPathsByDotLevel(CATEGORY_TREE);

    private MsSqlEntityCategories() {
    }
}
