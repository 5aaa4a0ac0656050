/*
 * Defines the fixed category trees for generic connections and the values derived from the full
 * one. All three trees put tables, views, system tables and system views, each with the same child
 * categories, under servers. They differ only in whether databases, schemas or both sit between
 * servers and those categories. GenericConnectionService picks one tree per driver from the
 * catalog and schema a connection reports, while GenericPlatformInfo exposes only the full tree.
 */
package com.quabevel.pro.generic;

import com.quabevel.amp.platformplugin.model.entities.base.table.AbstractTable;
import com.quabevel.amp.platformplugin.model.entities.base.view.AbstractSystemView;
import com.quabevel.amp.platformplugin.model.entities.base.view.AbstractView;
import com.quabevel.pro.generic.model.entity.GenericSystemTable;
import com.quabevel.pro.platform.commonapi.dbtree.util.CategoryTreeUtil;
import com.quabevel.pro.platform.commonapi.dbtree.util.FqnPath;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.tree.IdInfoTreeBuilder;
import com.quabevel.pro.platform.commonapi.tree.TreeView;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holder of constants only; CATEGORY_TREE, the full tree, nests schemas inside databases inside
 * servers.
 */
public final class GenericEntityCategories {

    // fields
    //------------------------------------------------------------------------------------------------------------------

    public static final TreeView<EntityCategory, String> CATEGORY_TREE =
      new IdInfoTreeBuilder<EntityCategory, String>()
        .startParent(EntityCategory.SERVERS)
          .startParent(EntityCategory.DATABASES)
            .startParent(EntityCategory.SCHEMAS)

              .addParentWithChildren(EntityCategory.TABLES, AbstractTable.CHILD_CATEGORIES)
              .addParentWithChildren(EntityCategory.VIEWS, AbstractView.CHILD_CATEGORIES)
              .addParentWithChildren(EntityCategory.SYSTEM_TABLES, GenericSystemTable.CHILD_CATEGORIES)
              .addParentWithChildren(EntityCategory.SYSTEM_VIEWS, AbstractSystemView.CHILD_CATEGORIES)
            .finishParent(EntityCategory.SCHEMAS)
          .finishParent(EntityCategory.DATABASES)
        .finishParent(EntityCategory.SERVERS)
        .build();

    /**
     * Chosen when a connection reports a catalog but no schema at all, so schemas are left out of
     * the path.
     */
    public static final TreeView<EntityCategory, String> CATEGORY_TREE_DATABASE =
            new IdInfoTreeBuilder<EntityCategory, String>()
                    .startParent(EntityCategory.SERVERS)
                    .startParent(EntityCategory.DATABASES)

                    .addParentWithChildren(EntityCategory.TABLES, AbstractTable.CHILD_CATEGORIES)
                    .addParentWithChildren(EntityCategory.VIEWS, AbstractView.CHILD_CATEGORIES)
                    .addParentWithChildren(EntityCategory.SYSTEM_TABLES, GenericSystemTable.CHILD_CATEGORIES)
                    .addParentWithChildren(EntityCategory.SYSTEM_VIEWS, AbstractSystemView.CHILD_CATEGORIES)
                    .finishParent(EntityCategory.DATABASES)
                    .finishParent(EntityCategory.SERVERS)
                    .build();

    /**
     * Chosen when a connection reports no catalog, so databases are left out of the path.
     */
    public static final TreeView<EntityCategory, String> CATEGORY_TREE_SCHEMA =
            new IdInfoTreeBuilder<EntityCategory, String>()
                    .startParent(EntityCategory.SERVERS)
                    .startParent(EntityCategory.SCHEMAS)

                    .addParentWithChildren(EntityCategory.TABLES, AbstractTable.CHILD_CATEGORIES)
                    .addParentWithChildren(EntityCategory.VIEWS, AbstractView.CHILD_CATEGORIES)
                    .addParentWithChildren(EntityCategory.SYSTEM_TABLES, GenericSystemTable.CHILD_CATEGORIES)
                    .addParentWithChildren(EntityCategory.SYSTEM_VIEWS, AbstractSystemView.CHILD_CATEGORIES)
                    .finishParent(EntityCategory.SCHEMAS)
                    .finishParent(EntityCategory.SERVERS)
                    .build();

    /**
     * Static fields initialise in textual order, so these derived values must stay below
     * CATEGORY_TREE or they would read null. They describe only the full tree, not the reduced
     * ones.
     */
    public static final Set<EntityCategory> SUPPORTED_CATEGORIES =
      CategoryTreeUtil.getSupportedCategories(CATEGORY_TREE);

    /**
     * Paths of the full tree grouped by dot level, as computed by CategoryTreeUtil.
     */
    public static final Map<Integer, List<FqnPath>> PATHS_BY_DOT_LEVEL =
      CategoryTreeUtil.getPathsByDotLevel(CATEGORY_TREE);

    //------------------------------------------------------------------------------------------------------------------

    // constructors
    //------------------------------------------------------------------------------------------------------------------
    private GenericEntityCategories() {
        // hide constructor
    }
}
