/*
 * Plain Lombok bean for a published project: its identity, names and latest version, plus a
 * collection of per-version records.
 */
package com.quabevel.pro.catalog.api.representations.exportimport;

import java.time.Instant;
import java.util.Collection;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
public class PackagePublishedProjectModel {
    /**
     * A static nested class needs no outer instance. Each record pairs a version with its folder,
     * publish time and release notes.
     */
    @Getter
    @Setter
    @AllArgsConstructor
    @NoArgsConstructor
    public static class VersionInfo {
        private String version;
        private String folderId;
        private Instant publishedAt;
        private String releaseNotes;
    }

    private String id;
    private String name;
    private String packageName;
    private String description;
    private String latestVersion;
    private Collection<VersionInfo> versionInfo;
}
