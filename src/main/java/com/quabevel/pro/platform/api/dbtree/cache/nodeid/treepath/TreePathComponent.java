package com.quabevel.pro.platform.api.dbtree.cache.nodeid.treepath;

import lombok.EqualsAndHashCode;
import lombok.Getter;

/**
 * One step of a tree path that is a bare category node (e.g. the "Tables" folder); subclasses name
 * an object of the category.
 */
@Getter
@EqualsAndHashCode
public class TreePathComponent {
    private final Object category;

    public TreePathComponent(Object category) {
        this.category = category;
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
    public String toString() {
        return String.valueOf(category);
    }
}
