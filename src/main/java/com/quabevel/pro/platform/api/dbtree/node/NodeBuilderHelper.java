/*
 * Static helpers that turn categories into GroupNode instances. Each helper picks a GroupNode
 * factory from a child count, or falls back to an error-carrying GroupNode when counting or child
 * construction throws. Each category's tree path is the parent path with the category appended.
 * The overloads without a parent category pass null through to the same private selector. In the
 * list variant one count map serves every category, so a single failing supplier marks the whole
 * list as errored.
 */
package com.quabevel.pro.platform.api.dbtree.node;

import com.quabevel.pro.platform.api.dbtree.cache.nodeid.treepath.TreePath;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.util.List;
import java.util.Map;
import java.util.function.Supplier;
import java.util.stream.Stream;

import org.slf4j.Logger;

public final class NodeBuilderHelper {
  private NodeBuilderHelper() {
  }

  public static <T> GroupNode getLazyCategoryBuilder(T category, Supplier<Integer> countSupplier,
                                                     TreePath parentTreePath, Logger log) {
    return getLazyCategoryBuilder(category, null, countSupplier, parentTreePath, log);
  }

  public static <T> GroupNode getLazyCategoryBuilder(T category, T parentCategory, Supplier<Integer> countSupplier,
                                                     TreePath parentTreePath, Logger log) {
    try {
      // countSupplier.get() runs inside the try, so a failing count query yields an error node
      // carrying the exception instead of propagating, after it is logged with the caller's
      // logger.
      return getLazyOrRefreshableGroup(category, parentCategory, countSupplier.get(), parentTreePath);
    } catch (Exception e) {
      log.error(e.getMessage(), e);
      return GroupNode.refreshableWithParentGroupAndErrorWithoutCount(category, parentCategory,
        parentTreePath.append(category), e);
    }
  }

  /**
   * The count is already known, so nothing is caught here and any exception from building the node
   * reaches the caller.
   */
  public static GroupNode getLazyCategoryBuilder(Object category, int count, TreePath parentTreePath) {
    return getLazyOrRefreshableGroup(category, null, count, parentTreePath);
  }


  public static <T> List<GroupNode> getLazyCategoryBuilders(List<T> categories, Supplier<Map<T, Integer>> countSupplier,
                                                            TreePath parentTreePath, Logger log) {
    return getLazyCategoryBuilders(categories, null, countSupplier, parentTreePath, log);
  }

  public static <T> List<GroupNode> getLazyCategoryBuilders(List<T> categories, T parentCategory,
                                                            Supplier<Map<T, Integer>> countSupplier,
                                                            TreePath parentTreePath, Logger log) {
    try {
      // The map is fetched once, before streaming. A category missing from it gets null from get,
      // which the selector treats the same as a zero count.
      final Map<T, Integer> objectWithColumnsCount = countSupplier.get();
      return categories.stream()
        .map(category -> getLazyOrRefreshableGroup(category, parentCategory, objectWithColumnsCount.get(category),
          parentTreePath))
        .toList();
    } catch (Exception e) {
      log.error(e.getMessage(), e);
      // Every category in the list gets the same exception attached, with its own appended path
      // and no count.
      return categories.stream()
        .map(category -> GroupNode.refreshableWithParentGroupAndErrorWithoutCount(category, parentCategory,
          parentTreePath.append(category), e))
        .toList();
    }
  }


  public static GroupNode getRefreshableCategory(EntityCategory category, TreePath parentTreePath,
                                                 Supplier<Stream<NodeBuilder>> nodeSupplier) {
    return getRefreshableCategoryWithExtraTagKeys(category, List.of(), parentTreePath, nodeSupplier);
  }

  public static GroupNode getRefreshableCategoryWithExtraTagKeys(EntityCategory category, List<Object> extraTagKeys,
                                                                 TreePath parentTreePath,
                                                                 Supplier<Stream<NodeBuilder>> nodeSupplier) {
    // The node supplier's stream is turned into an array inside the try, so a failure while
    // producing the children becomes an error node. Unlike the count-based helpers, nothing is
    // logged here.
    try {
      return GroupNode.refreshableWithExtraTagKeysWithCount(category, extraTagKeys, parentTreePath.append(category),
        nodeSupplier.get().toArray(NodeBuilder[]::new));
    } catch (Exception e) {
      return GroupNode.refreshableWithErrorWithoutCount(category, parentTreePath.append(category), e);
    }
  }

  /**
   * Example: count 5 goes to lazyWithParentGroupWithCount with that count; count 0, a negative
   * count or null goes to refreshableWithParentGroupWithCount, which receives no count at all.
   */
  private static GroupNode getLazyOrRefreshableGroup(Object category, Object parentCategory, Integer count,
                                                     TreePath parentTreePath) {
    TreePath treePath = parentTreePath.append(category);
    return count != null && count > 0 ?
      GroupNode.lazyWithParentGroupWithCount(category, parentCategory, count, treePath)
      : GroupNode.refreshableWithParentGroupWithCount(category, parentCategory, treePath);
  }
}
