/*
 * Static helpers over tree node views: building root-first id or value paths by following parent
 * links, rendering a node as a slash-joined path with its id, testing whether an entity category
 * allows overloading, and searching a tree depth-first for a value. Every upward walk stops when
 * getParent returns null, so the root is the node without a parent.
 */
package com.quabevel.pro.platform.commonapi.dbtree.treeview;

import com.quabevel.pro.platform.commonapi.dbtree.schemaviewmodel.TreeEntityView;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.tree.TreeNodeView;
import com.quabevel.pro.platform.commonapi.tree.TreeView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.function.Function;
import java.util.function.UnaryOperator;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public final class CommonTreeViewUtils {
    /**
     * Key extractor that maps a tree entity view to the entity it wraps.
     */
    public static final Function<TreeEntityView, Object> TREE_ENTITY_TO_KEY = TreeEntityView::getEntity;

    private static final Set<EntityCategory> FUNCTION_CATEGORIES = Set.of(
            EntityCategory.SCALAR_FUNCTIONS,
            EntityCategory.TABLE_FUNCTIONS,
            EntityCategory.AGGREGATE_FUNCTIONS,
            EntityCategory.SYSTEM_SCALAR_FUNCTIONS,
            EntityCategory.SYSTEM_TABLE_FUNCTIONS,
            EntityCategory.SYSTEM_AGGREGATE_FUNCTIONS
    );

    private static final Set<EntityCategory> OPERATOR_CATEGORIES = Set.of(
            EntityCategory.OPERATORS,
            EntityCategory.SYSTEM_OPERATORS,
            EntityCategory.USER_DEFINED_OPERATORS
    );

    /**
     * Union of the function categories, the operator categories and stored procedures.
     * isOverloadable answers by membership in this set.
     */
    private static final Set<EntityCategory> OVERLOADABLE_CATEGORIES = Stream.of(
                    FUNCTION_CATEGORIES,
                    OPERATOR_CATEGORIES,
                    Set.of(EntityCategory.STORED_PROCEDURES)
                )
                .flatMap(Collection::stream)
                .collect(Collectors.toSet());

    private CommonTreeViewUtils() {
    }

    /**
     * Collects ids from the node up to the root and then reverses them, so the list starts at the
     * root and ends with the node's own id. A null node gives an empty list.
     */
    public static List<Long> getPathToRoot(TreeNodeView<Object, Long> node) {
        List<Long> result = new ArrayList<>();
        while (node != null) {
            result.add(node.getId());
            node = node.getParent();
        }
        Collections.reverse(result);
        return result;
    }

    /**
     * Unlike getPathToRoot, this leaves out the node itself and any ancestor whose value is null.
     * Each value is inserted at the front, so the result starts at the root.
     */
    public static <E, ID> List<E> getParents(TreeNodeView<E, ID> nodeView) {
        List<E> result = new ArrayList<>();
        TreeNodeView<E, ID> parent = nodeView.getParent();

        while (parent != null) {
            E value = parent.getValue();
            if (value != null) {
                result.add(0, value);
            }
            parent = parent.getParent();
        }

        return result;
    }

    /**
     * The result is the list from getParents plus the node's own value when that value is
     * non-null.
     */
    public static <E, ID> List<E> getPath(TreeNodeView<E, ID> nodeView) {
        List<E> result = getParents(nodeView);

        E value = nodeView.getValue();

        if (value != null) {
            result.add(value);
        }

        return result;
    }

    /**
     * Joins the toString of each path value with "/" and appends the id, e.g. values a and b with
     * id 7 give "a/b (ID=7)".
     */
    public static <E, ID> String getFullDescription(TreeNodeView<E, ID> nodeView) {
        List<E> path = getPath(nodeView);

        return String.format("%s (ID=%s)",
                             path.stream()
                                 .map(Object::toString)
                                 .collect(Collectors.joining("/")),
                             nodeView.getId().toString()
        );
    }

    public static boolean isOverloadable(EntityCategory category) {
        return OVERLOADABLE_CATEGORIES.contains(category);
    }

    public static <V, I> boolean containsValue(TreeView<V, I> tree, V value, UnaryOperator<V> convertTreeValue) {
        return containsValue(tree.getRoot(), value, convertTreeValue);
    }

    /**
     * Pre-order depth-first search: a node's converted value is compared before its children are
     * visited, and the search returns at the first match. value must be non-null, since equals is
     * called on it.
     */
    private static <V, I> boolean containsValue(TreeNodeView<V, I> node, V value, UnaryOperator<V> convertTreeValue) {
        if (value.equals(convertTreeValue.apply(node.getValue()))) {
            return true;
        }

        for (TreeNodeView<V, I> child : node.getChildren()) {
            if (containsValue(child, value, convertTreeValue)) {
                return true;
            }
        }

        return false;
    }
}
