/*
 * Describes one published version of a project: its version string, a folder id, a publish instant
 * and release notes. PublishedProject.addNewVersion stores each instance in its map under
 * getVersion(), so calling setVersion after the instance has been added leaves it filed under the
 * old key. All fields are mutable and may be null.
 */
package com.quabevel.pro.catalog.core.model.projecthub;

import java.beans.ConstructorProperties;
import java.time.Instant;

public class PublishedProjectVersion {
    private String version;
    private String folderId;
    private Instant publishedAt;
    private String releaseNotes;

    /**
     * The names let reflective mappers, including the JSON mapping of
     * PublishedProject.versionInfo, build instances by property name.
     */
    @ConstructorProperties({"version", "folderId", "publishedAt", "releaseNotes"})
    public PublishedProjectVersion(final String version, final String folderId, final Instant publishedAt, final String releaseNotes) {
        this.version = version;
        this.folderId = folderId;
        this.publishedAt = publishedAt;
        this.releaseNotes = releaseNotes;
    }

    public String getVersion() {
        return this.version;
    }

    public String getFolderId() {
        return this.folderId;
    }

    public Instant getPublishedAt() {
        return this.publishedAt;
    }

    public String getReleaseNotes() {
        return this.releaseNotes;
    }

    public void setVersion(final String version) {
        this.version = version;
    }

    public void setFolderId(final String folderId) {
        this.folderId = folderId;
    }

    public void setPublishedAt(final Instant publishedAt) {
        this.publishedAt = publishedAt;
    }

    public void setReleaseNotes(final String releaseNotes) {
        this.releaseNotes = releaseNotes;
    }
}
