/*
 * Mutable storage-side form of a catalog entity: id and folder id as UUID strings, name, type and
 * version strings, owner, revision id and the attribute map. CatalogEntityModelMapper converts it
 * to and from domain entities, and CatalogEntityModelRowMapper fills it from a result set through
 * the setters.
 */
package com.quabevel.pro.catalog.infrastructure.persistence;

import java.beans.ConstructorProperties;
import java.util.Map;

public class CatalogEntityModel {
    private String id;
    private String folderId;
    private String name;
    private String entityType;
    private String entityVersion;
    private String owner;
    private long revisionId;
    /**
     * Attribute name to value, keyed by CatalogAttribute names when written by the mapper; the row
     * mapper fills it from the JSON data column only when that column is present, otherwise it
     * stays null.
     */
    private Map<String, Object> data; // NOSONAR

    /**
     * No-argument constructor used by both mappers, which then populate the fields through the
     * setters.
     */
    public CatalogEntityModel() {
    }

    /**
     * ConstructorProperties names the parameters for frameworks that bind by constructor, and its
     * order must match the parameter list.
     */
    @ConstructorProperties({
        "id", "folderId", "name", "entityType", "entityVersion", "owner", "revisionId", "data"
    })
    public CatalogEntityModel(String id, String folderId, String name, String entityType, String entityVersion, String owner, long revisionId, Map<String, Object> data) {
        this.id = id;
        this.folderId = folderId;
        this.name = name;
        this.entityType = entityType;
        this.entityVersion = entityVersion;
        this.owner = owner;
        this.revisionId = revisionId;
        this.data = data;
    }

    public String getId() {
        return id;
    }

    public String getFolderId() {
        return folderId;
    }

    public String getName() {
        return name;
    }

    public String getEntityType() {
        return entityType;
    }

    public String getEntityVersion() {
        return entityVersion;
    }

    public String getOwner() {
        return owner;
    }

    public long getRevisionId() {
        return revisionId;
    }

    public Map<String, Object> getData() {
        return data;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setFolderId(String folderId) {
        this.folderId = folderId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setEntityType(String entityType) {
        this.entityType = entityType;
    }

    public void setEntityVersion(String entityVersion) {
        this.entityVersion = entityVersion;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public void setRevisionId(long revisionId) {
        this.revisionId = revisionId;
    }

    public void setData(Map<String, Object> data) {
        this.data = data;
    }
}
