/*
 * One step of a qualified path: a database object name paired with its entity category; the name
 * can be replaced later, while the category stays fixed.
 */
package com.quabevel.pro.platform.api.model.fqn;

import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import lombok.Data;

import java.beans.ConstructorProperties;

@Data
public class FqnComponent {

    private DbObjectName objectName;
    private final EntityCategory category;

    @ConstructorProperties({"objectName", "category"})
    public FqnComponent(final DbObjectName objectName, final EntityCategory category) {
        this.objectName = objectName;
        this.category = category;
    }

    @Override
    public String toString() {
        // Shown as the name followed by the category in parentheses, e.g. "orders (C)"; this and
        // getName both read objectName, so it must be set.
        return "%s (%s)".formatted(objectName.getName(), category);
    }

    public String getName() {
        return objectName.getName();
    }

}
