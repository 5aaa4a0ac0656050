/*
 * Holds a published project's identity, its latest version string and a map of its versions keyed
 * by version string. The map is stored as JSON through Jdbi's @Json support and changed in place
 * by addNewVersion and removeVersion. The class is built through the annotated constructor and
 * then changed through setters.
 */
package com.quabevel.pro.catalog.core.model.projecthub;

import java.beans.ConstructorProperties;
import java.util.Map;

import org.jdbi.v3.json.Json;

public class PublishedProject {
    private String id;
    private String name;
    private String packageName;
    private String description;
    private String latestVersion;
    /**
     * Stored as one JSON column rather than in separate rows, so changes here reach storage only
     * when the whole project is saved or updated.
     */
    @Json
    private Map<String, PublishedProjectVersion> versionInfo;

    /**
     * Keys the entry by its own version string, so adding a version that is already present
     * replaces the earlier entry; the map must be non-null and mutable.
     */
    public void addNewVersion(PublishedProjectVersion publishedProjectVersion) {
        versionInfo.put(publishedProjectVersion.getVersion(), publishedProjectVersion);
    }

    /**
     * Only removes the map entry; latestVersion is left as it is, even if it named the removed
     * version.
     */
    public void removeVersion(String version) {
        versionInfo.remove(version);
    }

    /**
     * Names the constructor parameters in order so that reflective mappers can bind columns or
     * properties to them by name; the last parameter is read from JSON.
     */
    @ConstructorProperties({"id", "name", "packageName", "description", "latestVersion", "versionInfo"})
    public PublishedProject(final String id, final String name, final String packageName, final String description, final String latestVersion, @Json final Map<String, PublishedProjectVersion> versionInfo) {
        this.id = id;
        this.name = name;
        this.packageName = packageName;
        this.description = description;
        this.latestVersion = latestVersion;
        this.versionInfo = versionInfo;
    }

    public String getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public String getDescription() {
        return this.description;
    }

    public String getLatestVersion() {
        return this.latestVersion;
    }

    @Json
    public Map<String, PublishedProjectVersion> getVersionInfo() {
        return this.versionInfo;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setPackageName(final String packageName) {
        this.packageName = packageName;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public void setLatestVersion(final String latestVersion) {
        this.latestVersion = latestVersion;
    }

    public void setVersionInfo(@Json final Map<String, PublishedProjectVersion> versionInfo) {
        this.versionInfo = versionInfo;
    }
}
