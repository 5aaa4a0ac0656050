/*
 * Immutable inputs for computing the view options of a category under a parent object, with an
 * optional object to force-refresh.
 */
package com.quabevel.amp.platformplugin.view;

import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.beans.ConstructorProperties;

public class GetCategoryViewOptionsContext {
    public final Object parent;
    public final EntityCategory category;
    public final Object forceObjectToRefresh;

    /**
     * The names follow parameter order, so bean-aware tooling binds parent, category and
     * forceObjectToRefresh to the right slots.
     */
    @ConstructorProperties({"parent", "category", "forceObjectToRefresh"})
    public GetCategoryViewOptionsContext(final Object parent,
                                         final EntityCategory category,
                                         final Object forceObjectToRefresh) {
        this.parent = parent;
        this.category = category;
        this.forceObjectToRefresh = forceObjectToRefresh;
    }
}
