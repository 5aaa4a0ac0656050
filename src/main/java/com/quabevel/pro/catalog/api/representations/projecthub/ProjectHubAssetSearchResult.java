/*
 * Immutable search hit pairing a published project with one version string and an fqn value.
 */
package com.quabevel.pro.catalog.api.representations.projecthub;

public record ProjectHubAssetSearchResult(PublishedProjectRepresentation publishedProject,
                                          String version,
                                          String fqn) {
}
