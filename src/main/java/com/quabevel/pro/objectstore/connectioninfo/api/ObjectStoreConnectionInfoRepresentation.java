/*
 * Carries an object-store connection's data. It inherits the common connection fields from
 * ConnectionInfoRepresentation and adds a validity flag and an optional flag for sharing sensitive
 * data. Lombok generates accessors, a no-argument constructor, toString, and equals/hashCode that
 * also include the superclass fields.
 */
package com.quabevel.pro.objectstore.connectioninfo.api;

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

@Data
@NoArgsConstructor
@ToString
@EqualsAndHashCode(callSuper = true)
public class ObjectStoreConnectionInfoRepresentation extends ConnectionInfoRepresentation {
    /**
     * Primitive, so an instance built with the no-argument constructor starts out as false.
     */
    private boolean connectionValid;

    /**
     * Boxed so it can be null; the NON_NULL rule leaves a null value out of the JSON output.
     */
    @JsonInclude(JsonInclude.Include.NON_NULL)
    private Boolean shareSensitiveData;

    public ObjectStoreConnectionInfoRepresentation(String id,
            String platform,
            String name,
            LinkedHashMap<String, Object> connectionProperties,
            String connectionColor,
            ConnectionType type,

            Integer version,
            String createdBy,
            Instant createdAt,
            String updatedBy,
            Instant updatedAt,
            Set<String> updatedProperties,

            boolean connectionValid,
            Boolean shareSensitiveData) {
        // Passes the first twelve arguments to the superclass unchanged and in the same order.
        super(id, platform, name, connectionProperties, connectionColor, type,
                version, createdBy, createdAt, updatedBy, updatedAt, updatedProperties);
        this.connectionValid = connectionValid;
        this.shareSensitiveData = shareSensitiveData;
    }
}
