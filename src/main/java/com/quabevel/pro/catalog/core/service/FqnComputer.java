/*
 * Builds slash-separated paths for entities by following folder ids upward through a map until a
 * given root folder id.
 */
package com.quabevel.pro.catalog.core.service;

import com.quabevel.pro.catalog.core.model.Entity;
import com.quabevel.pro.catalog.core.model.EntityId;
import com.quabevel.pro.catalog.core.model.Folder;

import java.util.Map;
import java.util.Objects;

public class FqnComputer {

    private static final String FQN_SEPARATOR = "/";

    /**
     * Example: entity "b" in folder "a", which lies in the root folder, gives "/a/b".
     */
    public String computeFqn(final Map<EntityId, Entity> map, final Entity entity) {
        return computeFqn(Folder.ROOT_FOLDER_ENTITY_ID, map, entity, entity.getFolderId());
    }

    private static String computeFqn(final EntityId root, final Map<EntityId, Entity> map, final Entity entity, final EntityId folderId) {
        if (root.equals(folderId)) {
            return FQN_SEPARATOR + entity.getName();
        }

        // A folder id missing from the map ends the walk with an empty prefix, so the path starts
        // there as if that folder were the root.
        Entity e = map.get(folderId);
        String parentFqn = Objects.isNull(e) ? "" : computeFqn(root, map, e, e.getFolderId());
        return parentFqn + FQN_SEPARATOR + entity.getName();
    }

    public String computeRelativeFqn(EntityId relativeRoot, Map<EntityId, Entity> entityIdToEntity, Entity entity) {
        return computeFqn(relativeRoot, entityIdToEntity, entity, entity.getFolderId());
    }

    /**
     * Adds no leading separator: ("a", "b") gives "a/b".
     */
    public String concatNames(String... entities) {
        return String.join(FQN_SEPARATOR, entities);
    }
}
