/*
 * Reads published project hub entries, either as a batch from a list of ids or one at a time by
 * id.
 */
package com.quabevel.pro.catalog.api;

import com.quabevel.pro.catalog.api.representations.projecthub.PublishedProjectRepresentation;

import java.util.Collection;
import java.util.List;

public interface CatalogProjectHubService {

    Collection<PublishedProjectRepresentation> getPublishedProjectsByIds(List<String> ids);

    PublishedProjectRepresentation getPublishedProjectById(String id);
}
