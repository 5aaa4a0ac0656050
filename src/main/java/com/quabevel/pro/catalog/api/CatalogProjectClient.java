/*
 * Client that reads a project by name, its metadata by id and its tree by id.
 */
package com.quabevel.pro.catalog.api;

import com.quabevel.pro.catalog.api.representations.CatalogProjectTreeRepresentation;
import com.quabevel.pro.catalog.api.representations.ProjectMetadataRepresentation;
import com.quabevel.pro.catalog.api.representations.ProjectRepresentation;
import com.quabevel.pro.validation.ValidationException;

import java.util.Optional;

public interface CatalogProjectClient {
    ProjectRepresentation getProjectByFqn(CatalogFqnRequest request);

    /**
     * Declares the checked ValidationException, so callers must catch it or rethrow it.
     */
    ProjectMetadataRepresentation getProjectMetadata(String projectId) throws ValidationException;

    Optional<CatalogProjectTreeRepresentation> getProjectTreeById(String projectId);
}
