/*
 * Declares template lookups that return a type bounded by ConnectionTemplateInfoWithUserProperties
 * for the current user id. Each lookup comes in two forms: one for a user with no groups and one
 * that also takes group ids. The default methods pick the form by whether the group collection is
 * empty, so callers pass one collection and never choose a form themselves.
 */
package com.quabevel.pro.template.api.repository;

import com.quabevel.pro.template.api.model.ConnectionTemplateInfoWithUserProperties;

import java.util.Collection;
import java.util.Optional;

public interface TemplateInfoWithUserPropertiesRepository<T extends ConnectionTemplateInfoWithUserProperties> {
    Optional<T> getTemplateConnectionByNameWithoutGroups(String path, String currentUserId);

    Optional<T> getTemplateConnectionByIdWithoutGroups(String templateId, String currentUserId);

    /**
     * When this is reached through the default methods, grantedGroups is never empty.
     */
    Optional<T> getTemplateConnectionByIdWithGroups(String templateId,
                                                    String currentUserId,
                                                    Collection<String> grantedGroups);

    Optional<T> getTemplateConnectionByNameWithGroups(String path,
                                                      String currentUserId,
                                                      Collection<String> grantedGroups);

    Collection<T> templateConnectionsWithoutGroups(String currentUserId);

    Collection<T> templateConnectionsWithGroups(String currentUserId, Collection<String> groupsIds);

    /**
     * Example: an empty groupIds calls templateConnectionsWithoutGroups(currentUserId), while [g1]
     * calls templateConnectionsWithGroups(currentUserId, [g1]).
     */
    default Collection<T> templateConnections(String currentUserId, Collection<String> groupIds) {
        return groupIds.isEmpty() ? templateConnectionsWithoutGroups(currentUserId) : templateConnectionsWithGroups(currentUserId, groupIds);
    }

    /**
     * Here path is the template name used for the lookup, and the same empty check selects which
     * query runs.
     */
    default Optional<T> getTemplateConnectionByName(String path, String currentUserId, Collection<String> groupIds) {
        return groupIds.isEmpty() ? getTemplateConnectionByNameWithoutGroups(path, currentUserId) : getTemplateConnectionByNameWithGroups(path, currentUserId, groupIds);
    }

    default Optional<T> getTemplateConnectionById(String templateId, String currentUserId, Collection<String> grantedGroups) {
        return grantedGroups.isEmpty() ? getTemplateConnectionByIdWithoutGroups(templateId, currentUserId) : getTemplateConnectionByIdWithGroups(templateId, currentUserId, grantedGroups);
    }
}
