/*
 * Carries the state of a Project Hub import: ids planned for creation, published projects by key,
 * the projects to create and update, and an id predicate.
 */
package com.quabevel.pro.catalog.core.service.exportimport.projecthub;

import com.quabevel.pro.catalog.core.model.EntityId;
import com.quabevel.pro.catalog.core.model.projecthub.PublishedProject;

import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

/**
 * A plain record with value equality and accessors for the five components.
 */
public record ProjectHubImportContext(Set<EntityId> plannedToCreateIds,
                                      Map<String, PublishedProject> allPublishedProjects,
                                      Collection<PublishedProject> projectsToCreate,
                                      Collection<PublishedProject> projectsToUpdate,
                                      Predicate<String> entityIdPredicate) {
}
