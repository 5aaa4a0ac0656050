/*
 * Defines storage operations for published projects: single and batch save, update and removal,
 * plus lookups by id, name or package name.
 */
package com.quabevel.pro.catalog.core.model.projecthub;

import java.util.Collection;
import java.util.Optional;

public interface PublishedProjectRepository {
    Optional<PublishedProject> getById(String id);
    /**
     * Takes an extra flag alongside the id, for callers that choose whether version info is
     * included.
     */
    Optional<PublishedProject> getById(String id, boolean includeVersionInfo);

    Optional<PublishedProject> getByName(String name);

    Optional<PublishedProject> getByPackageName(String packageName);

    /**
     * Returns every project with the package name, where getByPackageName returns at most one.
     */
    Collection<PublishedProject> findByPackageName(String packageName);

    void save(PublishedProject publishedProject);

    void saveAll(Collection<PublishedProject> publishedProjects);

    void update(PublishedProject publishedProject);

    void updateAll(Collection<PublishedProject> publishedProjects);

    Collection<PublishedProject> getByIds(Collection<String> ids);
    void remove(String publishedProjectId);
    void remove(Collection<String> publishedProjectIds);
}
