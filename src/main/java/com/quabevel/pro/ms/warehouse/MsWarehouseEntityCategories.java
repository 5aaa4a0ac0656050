/*
 * Defines, once at class load, the tree of object categories the warehouse platform shows, plus
 * two lookups derived from it. The builder nests Servers > Databases > Schemas, with system data
 * types directly under servers and seven object categories under schemas, each carrying child
 * categories taken from a matching entity class. SUPPORTED_CATEGORIES and PATHS_BY_DOT_LEVEL are
 * both computed from CATEGORY_TREE by CategoryTreeUtil, and MsWarehousePlatformInfo hands out the
 * tree and the path map.
 */
package com.quabevel.pro.ms.warehouse;

import com.quabevel.amp.platformplugin.model.entities.base.function.AbstractAggregateFunction;
import com.quabevel.amp.platformplugin.model.entities.base.function.AbstractScalarFunction;
import com.quabevel.amp.platformplugin.model.entities.base.function.AbstractTableFunction;
import com.quabevel.amp.platformplugin.model.entities.base.table.AbstractExternalTable;
import com.quabevel.amp.platformplugin.model.entities.base.view.AbstractSystemView;
import com.quabevel.pro.ms.base.model.entities.AbstractMsPlatformTable;
import com.quabevel.pro.ms.warehouse.model.entities.MsWarehouseView;
import com.quabevel.pro.platform.commonapi.dbtree.util.CategoryTreeUtil;
import com.quabevel.pro.platform.commonapi.dbtree.util.FqnPath;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.tree.IdInfoTreeBuilder;
import com.quabevel.pro.platform.commonapi.tree.TreeView;

import java.util.List;
import java.util.Map;
import java.util.Set;

public final class MsWarehouseEntityCategories {
  /**
   * Every startParent is closed by a finishParent for the same category in reverse order, as the
   * last three calls show; views take their children from MsWarehouseView rather than a generic
   * view class.
   */
  public static final TreeView<EntityCategory, String> CATEGORY_TREE =
      new IdInfoTreeBuilder<EntityCategory, String>()
          .startParent(EntityCategory.SERVERS)
          .addChildren(EntityCategory.SYSTEM_DATA_TYPES)
          .startParent(EntityCategory.DATABASES)
          .startParent(EntityCategory.SCHEMAS)
          .addParentWithChildren(EntityCategory.TABLES, AbstractMsPlatformTable.CHILD_CATEGORIES)
          .addParentWithChildren(EntityCategory.VIEWS, MsWarehouseView.CHILD_CATEGORIES)
          .addParentWithChildren(EntityCategory.SYSTEM_VIEWS, AbstractSystemView.CHILD_CATEGORIES)
          .addParentWithChildren(EntityCategory.EXTERNAL_TABLES, AbstractExternalTable.CHILD_CATEGORIES)
          .addParentWithChildren(EntityCategory.SCALAR_FUNCTIONS, AbstractScalarFunction.CHILD_CATEGORIES)
          .addParentWithChildren(EntityCategory.TABLE_FUNCTIONS, AbstractTableFunction.CHILD_CATEGORIES)
          .addParentWithChildren(EntityCategory.AGGREGATE_FUNCTIONS, AbstractAggregateFunction.CHILD_CATEGORIES)
          .finishParent(EntityCategory.SCHEMAS)
          .finishParent(EntityCategory.DATABASES)
          .finishParent(EntityCategory.SERVERS)
          .build();

  /**
   * Static fields initialize in textual order, so this field and the next must stay below
   * CATEGORY_TREE or they would read null.
   */
  public static final Set<EntityCategory> SUPPORTED_CATEGORIES = CategoryTreeUtil.getSupportedCategories(CATEGORY_TREE);

  static final Map<Integer, List<FqnPath>> PATHS_BY_DOT_LEVEL = CategoryTreeUtil.getPathsByDotLevel(CATEGORY_TREE);

  private MsWarehouseEntityCategories() {
  }
}
