/*
 * Derives data from a tree whose node values are entity categories: the set of categories it
 * holds, and FqnPath records grouped by dot level. getPathsByDotLevel first rebuilds the tree
 * through IdInfoTreeBuilder, keeping only indexable and server categories. It then walks the
 * rebuilt tree depth-first with one shared mutable path list, which holds the index categories
 * from the root's child down to the current node.
 */
package com.quabevel.pro.platform.commonapi.dbtree.util;

import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.tree.IdInfoTreeBuilder;
import com.quabevel.pro.platform.commonapi.tree.TreeNodeView;
import com.quabevel.pro.platform.commonapi.tree.TreeView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

public final class CategoryTreeUtil {
    private CategoryTreeUtil() {
    }

    /**
     * Null node values, such as a root without a value, are dropped, and duplicate categories
     * collapse into one entry.
     */
    public static Set<EntityCategory> getSupportedCategories(TreeView<EntityCategory, String> categoryTree) {
        return categoryTree.getNodes()
                           .stream()
                           .map(TreeNodeView::getValue)
                           .filter(Objects::nonNull)
                           .collect(Collectors.toUnmodifiableSet());
    }

    /**
     * For a tree returns lists of FQN paths by their DOT levels.
     * Only paths consisting of categories having indexable content (and servers) are included.
     * Dot levels without any paths are not present as keys.
     *
     * @param categoryTree Tree of categories
     * @return FQN paths by their DOT levels
     */
    public static Map<Integer, List<FqnPath>> getPathsByDotLevel(TreeView<EntityCategory, String> categoryTree) {
        TreeView<EntityCategory, String> indexedTree = getIndexedTree(categoryTree);
        Map<Integer, List<FqnPath>> result = new HashMap<>();
        List<EntityCategory> path = new ArrayList<>();
        collectPaths(indexedTree.getRoot(), path, result);

        return result;
    }

    /**
     * At each node that has children, this first records paths for the current path with all of
     * the child categories, then descends into each child.
     */
    private static void collectPaths(TreeNodeView<EntityCategory, String> parentNode, List<EntityCategory> path,
                                     Map<Integer, List<FqnPath>> result) {
        List<TreeNodeView<EntityCategory, String>> children = parentNode.getChildren();

        if (!children.isEmpty()) {
            collectPaths(path, result,
                    children
                            .stream()
                            .map(n -> n.getValue().getIndexCategory())
                            .toList());
        }

        for (TreeNodeView<EntityCategory, String> child : children) {
            // The category is pushed before the call and popped in finally. This keeps path equal
            // to the current node's ancestry for the next sibling, even if the recursion throws.
            path.add(child.getValue().getIndexCategory());

            try {
                collectPaths(child, path, result);
            } finally {
                path.remove(path.size() - 1);
            }
        }
    }

    // Adds a path for every suffix of parents; the first category in parents is not included.
    private static void collectPaths(List<EntityCategory> parents, Map<Integer, List<FqnPath>> result,
                                     List<EntityCategory> children) {
        // Builds suffixes by prepending from the end. For example, parents [A, B, C] with children
        // [D] add [C] at level 1 and [B, C] at level 2. An empty or one-element parents list adds
        // nothing.
        ArrayList<EntityCategory> levelPath = new ArrayList<>();

        for (int i = parents.size() - 1; i > 0; i--) {
            levelPath.add(0, parents.get(i));
            // The copy is needed because levelPath keeps growing in later iterations.
            result
                    .computeIfAbsent(levelPath.size(), level -> new ArrayList<>())
                    .add(new FqnPath(List.copyOf(levelPath), children));
        }
    }

    private static TreeView<EntityCategory, String> getIndexedTree(TreeView<EntityCategory, String> tree) {
        IdInfoTreeBuilder<EntityCategory, String> builder = new IdInfoTreeBuilder<>();
        appendIndexedChildren(builder, tree.getRoot());

        return builder.build();
    }

    /**
     * A child that fails the test is skipped together with its whole subtree. The builder receives
     * index categories rather than the original node values.
     */
    private static void appendIndexedChildren(IdInfoTreeBuilder<EntityCategory, String> targetBuilder,
                                              TreeNodeView<EntityCategory, String> sourceNode) {
        List<TreeNodeView<EntityCategory, String>> indexedChildren =
                sourceNode.getChildren()
                          .stream()
                          .filter(n -> n.getValue().getIndexCategory().isIndexable() ||
                                       n.getValue().getIndexCategory() == EntityCategory.SERVERS)
                          .toList();

        for (TreeNodeView<EntityCategory, String> indexedChild : indexedChildren) {
            // Each start is paired with finishParent for the same category, after the child's own
            // children have been appended.
            targetBuilder.startParentOrUseExisting(indexedChild.getValue().getIndexCategory());
            appendIndexedChildren(targetBuilder, indexedChild);
            targetBuilder.finishParent(indexedChild.getValue().getIndexCategory());
        }
    }
}
