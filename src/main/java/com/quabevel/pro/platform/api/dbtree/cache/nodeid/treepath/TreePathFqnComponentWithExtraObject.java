/*
 * Object path component that also carries an extra value. Lombok includes that value in equality
 * and hashing, and toString prints it after the category.
 */
package com.quabevel.pro.platform.api.dbtree.cache.nodeid.treepath;

import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import lombok.EqualsAndHashCode;
import lombok.Getter;

@Getter
@EqualsAndHashCode(callSuper = true)
public class TreePathFqnComponentWithExtraObject extends TreePathFqnComponent {
    private final Object extraObject;

    public TreePathFqnComponentWithExtraObject(DbObjectName objectName, EntityCategory category, Object extraObject) {
        super(objectName, category);
        this.extraObject = extraObject;
    }

    @Override
    public String toString() {
        // Prints in the form "name (category, extra)".
        return "%s (%s, %s)"
                .formatted(getObjectName(), getCategory(), extraObject);
    }
}
