package com.quabevel.pro.platform.commonapi.indexing;

import java.beans.ConstructorProperties;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

/**
 * One step of the path to an object in the tree: the object's id within its parent (its name, with
 * "(id)" after it for routines) and the id of its category.
 */
@Getter
@EqualsAndHashCode
@ToString
public class EntityPathNode {
    private final String entityId;
    private final String categoryId;

    @ConstructorProperties({"entityId", "categoryId"})
    public EntityPathNode(final String entityId, final String categoryId) {
        this.entityId = entityId;
        this.categoryId = categoryId;
    }
}
