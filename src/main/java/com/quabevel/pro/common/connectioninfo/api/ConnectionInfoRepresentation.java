package com.quabevel.pro.common.connectioninfo.api;

import com.quabevel.pro.common.connectioninfo.api.enums.ConnectionType;

import lombok.AllArgsConstructor;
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
@AllArgsConstructor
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
}
