package com.quabevel.pro.common.connectioninfo.api;

import com.quabevel.pro.common.connectioninfo.api.enums.ConnectionType;

import lombok.Data;
import lombok.NoArgsConstructor;

import java.time.Instant;
import java.util.LinkedHashMap;
import java.util.Set;

/**
 * What the client sends and receives for a connection (database or object store); the subclasses add their own
 * fields.
 */
@Data
@NoArgsConstructor
public class ConnectionInfoRepresentation {

    private String id;
    private String platform;
    private String name;
    private LinkedHashMap<String, Object> connectionProperties;
    private String connectionColor;
    private ConnectionType type;

    private Integer version;
    private String createdBy;
    private Instant createdAt;
    private String updatedBy;
    private Instant updatedAt;
    /**
     * The property names the user changed in this request.
     */
    private Set<String> updatedProperties;
    /**
     * The id the client got (get_new_id) for a connection that is not stored yet; it becomes the stored id.
     */
    private String newId;

    public ConnectionInfoRepresentation(final String id, final String platform, final String name,
            final LinkedHashMap<String, Object> connectionProperties, final String connectionColor,
            final ConnectionType type, final Integer version, final String createdBy, final Instant createdAt,
            final String updatedBy, final Instant updatedAt, final Set<String> updatedProperties) {
        this.id = id;
        this.platform = platform;
        this.name = name;
        this.connectionProperties = connectionProperties;
        this.connectionColor = connectionColor;
        this.type = type;
        this.version = version;
        this.createdBy = createdBy;
        this.createdAt = createdAt;
        this.updatedBy = updatedBy;
        this.updatedAt = updatedAt;
        this.updatedProperties = updatedProperties;
    }

    /**
     * The stored id, or for a connection that is not stored yet its new id.
     */
    public static String getIdOrNewId(final ConnectionInfoRepresentation info) {
        return info.getId() != null ? info.getId() : info.getNewId();
    }
}
