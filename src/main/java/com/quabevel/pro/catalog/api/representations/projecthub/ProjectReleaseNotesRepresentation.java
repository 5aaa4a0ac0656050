/*
 * Immutable release-notes data: a project name, a version name and an ordered list of note
 * strings.
 */
package com.quabevel.pro.catalog.api.representations.projecthub;

import java.util.List;

public record ProjectReleaseNotesRepresentation(String projectName,
                                                String versionName,
                                                List<String> notes) {
}
