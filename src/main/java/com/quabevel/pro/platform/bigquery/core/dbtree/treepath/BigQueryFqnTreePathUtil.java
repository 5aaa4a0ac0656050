/*
 * Converts BigQuery fully qualified names to navigation tree paths and back, and appends child
 * objects to a parent path. Going to a tree path, each name component in a refreshable category is
 * preceded by a category-only node. Going back, only the TreePathFqnComponent entries are kept.
 * Column paths are cut down to project, dataset, column-bearing object and column before
 * conversion. Every conversion hands one of the two mapping methods here to FqnTreePathUtil as its
 * callback, so the shared helpers apply these BigQuery rules.
 */
package com.quabevel.pro.platform.bigquery.core.dbtree.treepath;

import static com.quabevel.pro.platform.bigquery.core.BigQueryEntityCategories.CATEGORIES_WITH_COLUMNS;
import static com.quabevel.pro.platform.bigquery.core.BigQueryEntityCategories.CATEGORIES_WITH_OVERLOADABLE_OBJECTS;
import static com.quabevel.pro.platform.bigquery.core.BigQueryEntityCategories.DATASETS;
import static com.quabevel.pro.platform.bigquery.core.BigQueryEntityCategories.PROJECTS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.TABLE_COLUMNS;

import com.quabevel.pro.platform.api.dbtree.cache.nodeid.treepath.TreePath;
import com.quabevel.pro.platform.api.dbtree.cache.nodeid.treepath.TreePathComponent;
import com.quabevel.pro.platform.api.dbtree.cache.nodeid.treepath.TreePathFqnComponent;
import com.quabevel.pro.platform.api.model.DbObject;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponent;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.core.dbtree.treepath.FqnTreePathUtil;
import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

public final class BigQueryFqnTreePathUtil {

  private BigQueryFqnTreePathUtil() {}

  @NotNull
  public static TreePath mapFqnToTreePath(final DbObjectFqn fqn) {
    return new TreePath(
        fqn.getComponents().stream()
            .flatMap(fqnComponent -> {
              final List<TreePathComponent> treeComponents = new ArrayList<>();
              // Projects, datasets, objects with columns and overloadable objects get a grouping
              // node first, so project p, dataset d, table t becomes PROJECTS, p, DATASETS, d, the
              // table's category node, t.
              if (isRefreshableCategory(fqnComponent.getCategory())) {
                treeComponents.add(new TreePathComponent(fqnComponent.getCategory()));
              }
              treeComponents.add(toBigQueryTreePathComponent(fqnComponent));
              return treeComponents.stream();
            })
            .toList());
  }

  @NotNull
  public static TreePathComponent toBigQueryTreePathComponent(final FqnComponent fqnComponent) {
    return FqnTreePathUtil.toTreePathComponent(fqnComponent, BigQueryFqnTreePathUtil::mapFqnToTreePath);
  }

  public static DbObjectFqn mapTreePathToFqn(final TreePath treePath) {
    final List<TreePathFqnComponent> fqnComponents =
        treePath.components.stream()
            .filter(TreePathFqnComponent.class::isInstance)
            .map(TreePathFqnComponent.class::cast)
            .toList();
    // A path with no TreePathFqnComponent entries, including an empty path, yields the empty name.
    if (fqnComponents.isEmpty()) {
      return DbObjectFqn.EMPTY_FQN;
    }
    final EntityCategory category = fqnComponents.get(fqnComponents.size() - 1).getCategory();
    // The last kept component decides the case: a column path is filtered before conversion, while
    // any other path converts every kept component.
    if (category == TABLE_COLUMNS) {
      return getColumnFqn(fqnComponents);
    } else {
      return new DbObjectFqn(
          fqnComponents.stream()
              .map(comp -> FqnTreePathUtil.toFqnComponent(comp, BigQueryFqnTreePathUtil::mapTreePathToFqn))
              .toList());
    }
  }

  public static TreePath appendBigQueryTreePath(@NotNull TreePath parentTreePath, @NotNull DbObject dbObject) {
    return FqnTreePathUtil.appendTreePath(parentTreePath, dbObject, BigQueryFqnTreePathUtil::mapFqnToTreePath);
  }

  public static TreePath appendBigQueryTreePath(
      @NotNull TreePath parentTreePath, @NotNull DbObject dbObject, @NotNull Object extraObject) {
    return FqnTreePathUtil.appendTreePath(
        parentTreePath, dbObject, extraObject, BigQueryFqnTreePathUtil::mapFqnToTreePath);
  }

  private static DbObjectFqn getColumnFqn(final List<TreePathFqnComponent> treeComponents) {
    return new DbObjectFqn(
        treeComponents.stream()
            .filter(BigQueryFqnTreePathUtil::isRelevantForColumns)
            .map(comp -> FqnTreePathUtil.toFqnComponent(comp, BigQueryFqnTreePathUtil::mapTreePathToFqn))
            .toList());
  }

  /**
   * Keeps only project, dataset, column-bearing and column components in a column's name, so
   * components of any other category are dropped.
   */
  private static boolean isRelevantForColumns(final TreePathFqnComponent component) {
    final EntityCategory category = component.getCategory();
    return category == PROJECTS
        || category == DATASETS
        || CATEGORIES_WITH_COLUMNS.contains(category)
        || category == TABLE_COLUMNS;
  }

  private static boolean isRefreshableCategory(@NotNull EntityCategory category) {
    return category == PROJECTS
        || category == DATASETS
        || CATEGORIES_WITH_COLUMNS.contains(category)
        || CATEGORIES_WITH_OVERLOADABLE_OBJECTS.contains(category);
  }
}
