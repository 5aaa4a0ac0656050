package com.quabevel.amp.platformplugin.util;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.model.entities.base.BaseServer;
import com.quabevel.amp.platformplugin.model.entities.base.security.BaseRole;
import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.util.Optional;

/**
 * Security-related utilities.
 */
public final class SecurityUtils {
    private SecurityUtils() {}

    /**
     * Get role entity by name.
     * This assumes that role exists, and throws exception if it doesn't.
     *
     * @param entity model entity
     * @param roleName role name
     * @param <T> role entity that extends base role
     * @return role entity, or null if role name is blank
     */
    @SuppressWarnings("unchecked")
    public static <T extends BaseRole> T getExistingRole(final ModelEntity entity, final String roleName) {
        // A blank name returns null instead of throwing, unlike a missing role or a missing server
        // ancestor.
        if (CommonStringUtils.isBlank(roleName)) {
            return null;
        }

        BaseServer server = ModelEntityUtils.getExistingParentByCategory(entity, EntityCategory.SERVERS);
        return (T) server.getChildren().getExistingEntityByNameAndCategory(roleName, EntityCategory.ROLES);
    }

    /**
     * Get role entity by name.
     * This assumes that role may not exist, and returns empty optional if it doesn't.
     *
     * @param entity model entity
     * @param roleName role name
     * @param <T> role entity that extends base role
     * @return role entity
     */
    public static <T extends BaseRole> Optional<T> getRole(final ModelEntity entity, final String roleName) {
        if (CommonStringUtils.isBlank(roleName)) {
            return Optional.empty();
        }

        // Throws if the entity has no server ancestor, even though a missing role only yields an
        // empty Optional.
        BaseServer server = ModelEntityUtils.getExistingParentByCategory(entity, EntityCategory.SERVERS);
        return server.getChildren().getEntityByNameAndCategory(roleName, EntityCategory.ROLES);
    }
}
