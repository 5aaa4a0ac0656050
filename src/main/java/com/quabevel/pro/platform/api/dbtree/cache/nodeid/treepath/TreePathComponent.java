package com.quabevel.pro.platform.api.dbtree.cache.nodeid.treepath;

import java.util.Objects;

/**
 * One step of a tree path that is a bare category node (e.g. the "Tables" folder); subclasses name
 * an object of the category.
 */
public class TreePathComponent {
    private final Object category;

    public TreePathComponent(Object category) {
        this.category = category;
    }

    public Object getCategory() {
        return category;
    }

    /**
     * An empty category list matches any category component.
     */
    public boolean isCategory(Object... categories) {
        if (categories.length == 0)
            return true;
        for (var expectedCategory : categories) {
            if (category.equals(expectedCategory))
                return true;
        }
        return false;
    }

    /**
     * A category component never counts as an object.
     */
    public boolean isObject(Object... categories) {
        return false;
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && Objects.equals(category, ((TreePathComponent) o).category);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(category);
    }

    @Override
    public String toString() {
        return String.valueOf(category);
    }
}
