/*
 * Immutable path from a root node down to one tree node, held as a list of components. Plain
 * components stand for category nodes, and TreePathFqnComponent entries stand for named database
 * objects. Most queries look at the last component, its parent or its grandparent and throw
 * QuabevelRuntimeException when the path is too short. The append methods return new paths instead
 * of changing this one. Lombok equality compares the component lists.
 */
package com.quabevel.pro.platform.api.dbtree.cache.nodeid.treepath;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import lombok.EqualsAndHashCode;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

@EqualsAndHashCode
public class TreePath {

    /**
     * Minimum sizes for a parent and a grandparent to exist: a path of size 2 has a parent at
     * index 0, and a path of size 3 has a grandparent at index 0.
     */
    private static final int PATH_LENGTH_WITH_PARENT = 2;
    private static final int PATH_LENGTH_WITH_GRANDPARENT = 3;

    public final List<TreePathComponent> components;

    public TreePath(TreePathComponent... components) {
        this.components = List.of(components);
    }

    public TreePath(List<TreePathComponent> components) {
        // List.copyOf detaches the path from the caller's list, so later changes to that list do
        // not affect this path.
        this.components = List.copyOf(components);
    }

    public TreePathComponent getComponentOrThrow() {

        if (components.isEmpty())
            throw new QuabevelRuntimeException(Messages.TREE_PATH_IS_EMPTY);

        return components.get(components.size() - 1);
    }

    /**
     * For a path of four components the parent is at index 2; a path of one component throws.
     */
    public TreePathComponent getParentComponentOrThrow() {

        if (components.size() < PATH_LENGTH_WITH_PARENT)
            throw new QuabevelRuntimeException(Messages.TREE_PATH_HAS_NO_PARENT);

        return components.get(components.size() - 2);
    }

    public TreePathComponent getGrandParentComponentOrThrow() {

        if (components.size() < PATH_LENGTH_WITH_GRANDPARENT)
            throw new QuabevelRuntimeException(Messages.TREE_PATH_HAS_NO_PARENT);

        return components.get(components.size() - 3);
    }

    /**
     * These level checks throw when the requested level does not exist, so callers must check the
     * length first whenever a short path is possible.
     */
    public boolean isCategory(Object... categories) {
        return getComponentOrThrow().isCategory(categories);
    }

    public boolean isObject(Object... categories) {
        return getComponentOrThrow().isObject(categories);
    }

    public boolean isParentCategory(Object... categories) {
        return getParentComponentOrThrow().isCategory(categories);
    }

    public boolean isParentObject(Object... categories) {
        return getParentComponentOrThrow().isObject(categories);
    }

    public boolean isGrandParentCategory(Object... categories) {
        return getGrandParentComponentOrThrow().isCategory(categories);
    }

    public boolean isGrandParentObject(Object... categories) {
        return getGrandParentComponentOrThrow().isObject(categories);
    }

    /**
     * True if any component, from root to leaf, matches as an object; for an object component, an
     * empty category list matches.
     */
    public boolean containsObject(Object... categories) {
        for (var component : components) {
            if (component.isObject(categories))
                return true;
        }
        return false;
    }

    public boolean isEmpty() {
        return components.isEmpty();
    }

    public Object getCategory() {
        var component = getComponentOrThrow();
        return component.getCategory();
    }

    /**
     * Empty for a root path and for an empty path. Otherwise it is the path without its last
     * component, which the constructor copies out of the subList view.
     */
    public Optional<TreePath> getParentTreePath() {

        if (components.size() <= 1)
            return Optional.empty();

        return Optional.of(new TreePath(components.subList(0, components.size() - 1)));
    }

    public TreePath append(Object category) {
        return append(new TreePathComponent(category));
    }

    public TreePath append(TreePath treePath) {
        var newComponents = new ArrayList<>(components);
        newComponents.addAll(treePath.components);
        return new TreePath(newComponents);
    }

    public TreePath append(TreePathComponent component) {
        var newComponents = new ArrayList<>(components);
        newComponents.add(component);
        return new TreePath(newComponents);
    }

    public DbObjectName getObjectNameOrThrow(EntityCategory... categories) {
        return getFqnComponentOrThrow(categories).getObjectName();
    }

    /**
     * With no categories, the last component must itself be an object component. Otherwise the
     * first object component from the root whose category passes the is check is returned, so a
     * path with two matches yields the one nearer the root.
     */
    public TreePathFqnComponent getFqnComponentOrThrow(EntityCategory... categories) {
        if (categories.length == 0) {
            var lastComponent = getComponentOrThrow();
            if (lastComponent instanceof TreePathFqnComponent fqnComponent)
                return fqnComponent;
            throw new QuabevelRuntimeException(Messages.getTreePathIsNotToAnObject(this));
        }

        return components
                .stream()
                .filter(TreePathFqnComponent.class::isInstance)
                .map(TreePathFqnComponent.class::cast)
                .filter((fqnComp) -> fqnComp.getCategory().is(categories))
                .findFirst()
                .orElseThrow(() ->
                        new QuabevelRuntimeException(Messages.getFqnComponentNotFoundInTheTreePath(this, categories))
                );
    }

    @Override
    public String toString() {
        return components.stream().map(Object::toString).collect(Collectors.joining("."));
    }

    /**
     * Drops components whose class is exactly TreePathComponent but keeps subclasses and the last
     * component, which is matched by reference. For a database, a category, a table and then
     * another category, the result keeps the database, the table and the final category.
     */
    public String toStringWithoutCategoriesInside() {
        return components.stream()
                .filter(
                        (comp) -> !comp.getClass().equals(TreePathComponent.class) || comp == components.get(components.size() - 1)
                )
                .map(Object::toString)
                .collect(Collectors.joining("."));
    }

    /**
     * True only for exactly one component; an empty path is not a root path.
     */
    public boolean isRootPath() {
        return components.size() == 1;
    }

    /**
     * Compares every component's category with equals, object components included, whereas
     * isCategory always returns false for object components.
     */
    public boolean containsCategory(Object... categories) {
        for (int i = 0; i < components.size(); i++) {
            var componentCategory = components.get(i).getCategory();
            for (var expectedCategory : categories) {
                if (componentCategory.equals(expectedCategory))
                    return true;
            }
        }
        return false;
    }

}
