package com.quabevel.pro.platform.commonapi.indexing;

import java.beans.ConstructorProperties;
import java.util.Objects;

/**
 * One step of the path to an object in the tree: the object's id within its parent (its name, with
 * "(id)" after it for routines) and the id of its category.
 */
public class EntityPathNode {
    private final String entityId;
    private final String categoryId;

    @ConstructorProperties({"entityId", "categoryId"})
    public EntityPathNode(final String entityId, final String categoryId) {
        this.entityId = entityId;
        this.categoryId = categoryId;
    }

    public String getEntityId() {
        return entityId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    @Override
    public boolean equals(final Object o) {
        return o instanceof EntityPathNode other
                && Objects.equals(entityId, other.entityId) && Objects.equals(categoryId, other.categoryId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(entityId, categoryId);
    }

    @Override
    public String toString() {
        return "%s (%s)".formatted(entityId, categoryId);
    }
}
