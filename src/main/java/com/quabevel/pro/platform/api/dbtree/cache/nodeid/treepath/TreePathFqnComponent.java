/*
 * Path component for a named database object: it keeps the object's name alongside its entity
 * category and answers object checks, never category checks.
 */
package com.quabevel.pro.platform.api.dbtree.cache.nodeid.treepath;

import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import lombok.EqualsAndHashCode;
import lombok.Getter;

@Getter
@EqualsAndHashCode(callSuper = true)
public class TreePathFqnComponent extends TreePathComponent {
    private final DbObjectName objectName;

    public TreePathFqnComponent(DbObjectName objectName, EntityCategory category) {
        super(category);
        this.objectName = objectName;
    }

    /**
     * The cast holds because the constructor only accepts an EntityCategory.
     */
    @Override
    public EntityCategory getCategory() {
        return (EntityCategory) super.getCategory();
    }

    @Override
    public String toString() {
        return "%s (%s)".formatted(objectName, getCategory());
    }

    @Override
    public boolean isCategory(Object... categories) {
        return false;
    }

    /**
     * With no categories, any object matches; otherwise the category must equal one of the
     * arguments.
     */
    @Override
    public boolean isObject(Object... categories) {
        if (categories.length == 0)
            return true;
        for (var expectedCategory : categories) {
            if (getCategory().equals(expectedCategory))
                return true;
        }
        return false;
    }
}
