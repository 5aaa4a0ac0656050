/*
 * Immutable view of a published project: its identity and names, a latestVersion string, and
 * per-version records in a map keyed by string.
 */
package com.quabevel.pro.catalog.api.representations.projecthub;

import java.util.Map;

public record PublishedProjectRepresentation(String id,
                                             String name,
                                             String packageName,
                                             String description,
                                             String latestVersion,
                                             Map<String, PublishedProjectVersionRepresentation> versionInfo) {
}
