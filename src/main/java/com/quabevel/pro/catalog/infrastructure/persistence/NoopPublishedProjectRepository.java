/*
 * Implements PublishedProjectRepository without storing anything: each lookup reports nothing
 * found, and each write or removal does nothing. A project that is saved and then read back comes
 * out as empty.
 */
package com.quabevel.pro.catalog.infrastructure.persistence;

import com.quabevel.pro.catalog.core.model.projecthub.PublishedProject;
import com.quabevel.pro.catalog.core.model.projecthub.PublishedProjectRepository;

import java.util.Collection;
import java.util.List;
import java.util.Optional;

public class NoopPublishedProjectRepository implements PublishedProjectRepository {

    @Override
    public Optional<PublishedProject> getById(final String publishedProjectId) {
        // Lookups by id, name or package name all return Optional.empty(), whether or not deleted
        // projects are included.
        return Optional.empty();
    }

    @Override
    public Optional<PublishedProject> getById(final String publishedProjectId,
                                              final boolean includeDeleted) {
        return Optional.empty();
    }

    @Override
    public void save(final PublishedProject projectMetadata) {
    }

    @Override
    public void saveAll(final Collection<PublishedProject> projects) {
    }

    @Override
    public void update(final PublishedProject projectMetadata) {
    }

    @Override
    public Collection<PublishedProject> getByIds(final Collection<String> publishedProjectIds) {
        // Collection queries return List.of(), an immutable empty list, so callers cannot add to
        // the result.
        return List.of();
    }

    @Override
    public Optional<PublishedProject> getByName(final String projectName) {
        return Optional.empty();
    }

    @Override
    public Optional<PublishedProject> getByPackageName(final String packageName) {
        return Optional.empty();
    }

    @Override
    public Collection<PublishedProject> findByPackageName(final String packageName) {
        return List.of();
    }

    @Override
    public void remove(final String projectId) {
    }

    @Override
    public void remove(final Collection<String> publishedProjectIds) {
    }

    @Override
    public void updateAll(final Collection<PublishedProject> updatedPublishedProjects) {

    }
}
