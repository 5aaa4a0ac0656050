/*
 * Data carrier for a database connection, holding a driver id, advanced properties, a script and a
 * sensitive-data sharing flag on top of the shared connection fields of its parent.
 */
package com.quabevel.pro.connectioninfo.api;

import com.quabevel.pro.common.connectioninfo.api.ConnectionInfoRepresentation;
import com.quabevel.pro.common.connectioninfo.api.enums.ConnectionType;
import com.fasterxml.jackson.annotation.JsonInclude;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

import java.time.Instant;
import java.util.LinkedHashMap;
import java.util.Set;

/**
 * Equality and hash code include the parent's fields as well as the four declared here.
 */
@Data
@NoArgsConstructor
@EqualsAndHashCode(callSuper = true)
@ToString
public class DatabaseConnectionInfoRepresentation extends ConnectionInfoRepresentation {
    private String driverId;

    /**
     * NON_EMPTY leaves this map out of the JSON when it is null or has no entries.
     */
    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    private LinkedHashMap<String, Object> advancedConnectionProperties;

    /**
     * A null or zero-length script is left out of the serialized JSON.
     */
    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    private String script;

    /**
     * Boxed so the flag can be absent; only null is left out, so an explicit false is still
     * written.
     */
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private Boolean shareSensitiveData;

    public DatabaseConnectionInfoRepresentation(
            final String id,
            final String platform,
            final String name,
            final String driverId,
            final LinkedHashMap<String, Object> connectionProperties,
            final String connectionColor,
            final LinkedHashMap<String, Object> advancedConnectionProperties,
            final String script,
            final ConnectionType type,
            final Boolean shareSensitiveData,
            final Integer version,
            final String createdBy,
            final Instant createdAt,
            final String updatedBy,
            final Instant updatedAt,
            final Set<String> updatedProperties) {
        // The parent takes every shared field in this order; the four fields specific to database
        // connections are set afterwards.
        super(id, platform, name, connectionProperties, connectionColor, type, version,
                createdBy, createdAt, updatedBy, updatedAt, updatedProperties);
        this.driverId = driverId;
        this.advancedConnectionProperties = advancedConnectionProperties;
        this.script = script;
        this.shareSensitiveData = shareSensitiveData;
    }
}
