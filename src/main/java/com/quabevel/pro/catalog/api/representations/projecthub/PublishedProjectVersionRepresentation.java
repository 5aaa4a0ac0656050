/*
 * Immutable record of one published version: version name, folder id and publish instant.
 */
package com.quabevel.pro.catalog.api.representations.projecthub;

import java.time.Instant;

public record PublishedProjectVersionRepresentation(String version, String folderId, Instant publishedAt) {
}
