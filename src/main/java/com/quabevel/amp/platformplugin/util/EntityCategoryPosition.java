/*
 * Describes where a category should go in an ordered list: the category itself, a PositionInList,
 * and, for BEFORE and AFTER, the category it is placed relative to. The static factories fix the
 * position and pass null as the relative category for FIRST, LAST and AS_ADDED, so
 * getRelativeToCategory carries a value only for the two relative positions when instances come
 * from the factories. Fields are read only through the getters.
 */
package com.quabevel.amp.platformplugin.util;

import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.beans.ConstructorProperties;

public class EntityCategoryPosition
{
    private EntityCategory category;
    private PositionInList position;
    private EntityCategory relativeToCategory;

    public static EntityCategoryPosition putAfter(EntityCategory category, EntityCategory relativeToCategory)
    {
        return new EntityCategoryPosition(category, PositionInList.AFTER, relativeToCategory);
    }

    public static EntityCategoryPosition putBefore(EntityCategory category, EntityCategory relativeToCategory)
    {
        return new EntityCategoryPosition(category, PositionInList.BEFORE, relativeToCategory);
    }

    public static EntityCategoryPosition putFirst(EntityCategory category)
    {
        return new EntityCategoryPosition(category, PositionInList.FIRST, null);
    }

    public static EntityCategoryPosition putLast(EntityCategory category)
    {
        return new EntityCategoryPosition(category, PositionInList.LAST, null);
    }

    public static EntityCategoryPosition putAsAdded(EntityCategory category)
    {
        return new EntityCategoryPosition(category, PositionInList.AS_ADDED, null);
    }

    public EntityCategory getCategory()
    {
        return category;
    }

    public PositionInList getPosition()
    {
        return position;
    }

    public EntityCategory getRelativeToCategory()
    {
        return relativeToCategory;
    }

    /**
     * The java.beans annotation ties the constructor parameters to these property names, so
     * bean-aware tools can build instances from the three properties.
     */
    @ConstructorProperties({"category", "position", "relativeToCategory"})
    public EntityCategoryPosition(final EntityCategory category, final PositionInList position, final EntityCategory relativeToCategory)
    {
        this.category = category;
        this.position = position;
        this.relativeToCategory = relativeToCategory;
    }
}
