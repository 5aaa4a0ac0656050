package com.quabevel.pro.objectstore.connectioninfo.api;

import com.quabevel.pro.objectstore.connectioninfo.api.representation.TemplateInfoRepresentation;

import java.util.Collection;

/**
 * Application-level template operations, layered over the template client service.
 */
public interface TemplateInfoApplicationService {

    /**
     * Gets all the template list
     *
     * @return the templates
     */
    Collection<TemplateInfoRepresentation> getTemplates();

    /**
     * Create and test the template. In case that the template successfully created will be
     * queried to the metastore to be persisted
     *
     * @param newTemplate the template object that will be created
     * @return the created template representation
     */
    TemplateInfoRepresentation createTemplate(TemplateInfoRepresentation newTemplate);

    /**
     * Updates the template taking values from it in case that the respective value is not in the
     * template to update. First of all it will try to update the template and connections using
     * the metastore through {@link com.quabevel.pro.objectstore.connectioninfo.api.ObjectStoreTemplateClientService#updateTemplate(TemplateInfoRepresentation) updateTemplate }
     * method. In case that the template successfully created it will be sent to the metastore to be updated
     *
     * @param template the object that contains the values for updating the values in the existing Template
     * @return the updated connection info in case that everything run
     */
    TemplateInfoRepresentation updateTemplate(TemplateInfoRepresentation template);

    /**
     * Remove an object store template.
     * Will first validate if the template is used by any connection prior to removal
     *
     * @param id      the id of the template to remove
     * @param version the version of the template to remove
     * @return true if there is no users of the template and the template was deleted
     */
    boolean removeTemplate(String id, Integer version);

    /**
     * Tests the ObjectStoreTemplateConnection. Creates a session for testing the connection and evaluates if the
     * templating process can be made.
     *
     * @param connectionInfo the connection info object that holds the values
     * @return in case that everything run and pass the test to work well it will be true. If any operation fails, then it will return false
     */
    boolean testTemplate(ObjectStoreConnectionInfoRepresentation connectionInfo);

    /**
     * Removes the template-related assets of the given user.
     */
    void removeUserAssets(String userId);

}
