/*
 * Serves published projects by loading them from PublishedProjectRepository and converting each
 * one to a representation with PublishedProjectMapper. It keeps no state beyond these two injected
 * collaborators.
 */
package com.quabevel.pro.catalog.core.service.projecthub;

import com.quabevel.pro.catalog.api.CatalogProjectHubService;
import com.quabevel.pro.catalog.api.representations.projecthub.PublishedProjectRepresentation;
import com.quabevel.pro.catalog.core.model.projecthub.PublishedProject;
import com.quabevel.pro.catalog.core.model.projecthub.PublishedProjectRepository;
import com.quabevel.pro.catalog.core.service.mappers.PublishedProjectMapper;

import jakarta.inject.Inject;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

public class CatalogProjectHubServiceImpl implements CatalogProjectHubService {
    private final PublishedProjectRepository repository;
    private final PublishedProjectMapper mapper;

    @Inject
    public CatalogProjectHubServiceImpl(PublishedProjectRepository repository, PublishedProjectMapper mapper) {
        this.repository = repository;
        this.mapper = mapper;
    }

    @Override
    public Collection<PublishedProjectRepresentation> getPublishedProjectsByIds(List<String> publishedProjectIds) {
        // An empty id list returns an immutable empty list without querying the repository.
        if (publishedProjectIds.isEmpty()) {
            return Collections.emptyList();
        }

        // The result keeps the order the repository returns, and Stream.toList makes it
        // unmodifiable.
        return repository.getByIds(publishedProjectIds).stream()
                .map(mapper::toDto)
                .toList();
    }

    @Override
    public PublishedProjectRepresentation getPublishedProjectById(String publishedProjectId) {
        Optional<PublishedProject> publishedProjectOpt = repository.getById(publishedProjectId);

        // A missing project is reported as an IllegalArgumentException naming the id, never as a
        // null result.
        return publishedProjectOpt
                .map(mapper::toDto)
                .orElseThrow(() -> new IllegalArgumentException("Cannot find specified published project with ID " + publishedProjectId));
    }
}
