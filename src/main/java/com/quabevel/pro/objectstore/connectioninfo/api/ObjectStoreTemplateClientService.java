/*
 * Declares client operations for object-store templates and the connections derived from them. It
 * covers listing, creating, updating and removing templates, looking up template connections by id
 * or name, and marking templates or their connections as valid or invalid. It also removes a
 * user's assets.
 */
package com.quabevel.pro.objectstore.connectioninfo.api;

import com.quabevel.pro.objectstore.connectioninfo.api.representation.TemplateInfoRepresentation;

import java.util.Collection;
import java.util.Optional;

public interface ObjectStoreTemplateClientService {

    Collection<ObjectStoreConnectionInfoRepresentation> templateConnections(String id,
            Collection<String> connectionIds);

    /**
     * The id and name lookups return Optional, so absence is an empty result;
     * obtainExistingTemplateConnection returns the representation directly instead.
     */
    Optional<ObjectStoreConnectionInfoRepresentation> obtainTemplateConnectionById(String connectionId);

    Optional<ObjectStoreConnectionInfoRepresentation> obtainTemplateConnectionByName(String connectionInfoName);

    Collection<TemplateInfoRepresentation> getTemplates();

    /**
     * Removal takes a version as well as the id, so a caller must pass the version of the template
     * it holds.
     */
    void removeTemplate(String templateId, Integer version);

    TemplateInfoRepresentation createTemplate(TemplateInfoRepresentation newTemplate);

    void markTemplateValidity(TemplateInfoRepresentation template, boolean isValid);

    void markTemplateConnectionValidity(ObjectStoreConnectionInfoRepresentation templateConnection, boolean isValid);

    ObjectStoreConnectionInfoRepresentation obtainExistingTemplateConnection(String connectionId);

    Optional<TemplateInfoRepresentation> obtainTemplate(String id);

    Optional<TemplateInfoRepresentation> obtainTemplateIfTemplatesAreAvailableToCurrentUser(String id);

    ObjectStoreConnectionInfoRepresentation updateTemplateConnection(
            ObjectStoreConnectionInfoRepresentation connectionInfo);

    TemplateInfoRepresentation updateTemplate(TemplateInfoRepresentation template);

    void removeUserAssets(String userId);

}
