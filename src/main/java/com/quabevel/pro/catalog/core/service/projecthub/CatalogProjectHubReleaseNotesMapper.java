/*
 * Turns a stream of published project versions into markdown release-note chunks, one per version
 * with non-blank notes, in stream order.
 */
package com.quabevel.pro.catalog.core.service.projecthub;

import com.quabevel.pro.catalog.core.model.projecthub.PublishedProjectVersion;

import java.util.List;
import java.util.stream.Stream;

public class CatalogProjectHubReleaseNotesMapper {
    public List<String> versionStreamToReleaseNotes(Stream<PublishedProjectVersion> versions) {
        // Null, empty and whitespace-only notes are dropped, so the list can be empty. This call
        // consumes the stream.
        return versions
                .filter(version -> version.getReleaseNotes() != null && !version.getReleaseNotes().isBlank())
                .map(CatalogProjectHubReleaseNotesMapper::projectVersionToReleaseNoteChunk)
                .toList();
    }

    private static String projectVersionToReleaseNoteChunk(PublishedProjectVersion version) {
        // For example, version "1.2" with notes "Fix" gives "## Version 1.2:\n---\nFix".
        return "## Version %s:\n---\n%s".formatted(version.getVersion(), version.getReleaseNotes());
    }
}
