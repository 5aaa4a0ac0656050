/*
 * Template form of a database connection, adding a list of consumers to the inherited fields. Its
 * full constructor always sets the connection type to TEMPLATE and stores its own copy of the
 * consumers.
 */
package com.quabevel.pro.connectioninfo.api;

import com.quabevel.pro.common.connectioninfo.api.enums.ConnectionType;
import com.quabevel.pro.template.api.representation.TemplateConsumerRepresentation;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

/**
 * Equality includes consumers along with every inherited field.
 */
@Data
@NoArgsConstructor
@EqualsAndHashCode(callSuper = true)
@ToString
public class TemplateInfoRepresentation extends DatabaseConnectionInfoRepresentation {
    /**
     * When built through the constructor, this list is unmodifiable, but the Lombok setter can
     * replace it with any list.
     */
    private List<TemplateConsumerRepresentation> consumers;

    public TemplateInfoRepresentation(final String id,
                                      final String platform,
                                      final String name,
                                      final String driverId,
                                      final LinkedHashMap<String, Object> connectionProperties,
                                      final String connectionColor,
                                      final LinkedHashMap<String, Object> advancedConnectionProperties,
                                      final String script,
                                      final boolean shareSensitiveData,
                                      final Collection<TemplateConsumerRepresentation> consumers,
                                      final Integer version,
                                      final String createdBy,
                                      final Instant createdAt,
                                      final String updatedBy,
                                      final Instant updatedAt,
                                      final Set<String> updatedProperties) {
        // The type is fixed to TEMPLATE here, so callers cannot pick it.
        super(id, platform, name, driverId, connectionProperties, connectionColor, advancedConnectionProperties,
                script, ConnectionType.TEMPLATE, shareSensitiveData, version, createdBy, createdAt,
                updatedBy, updatedAt, updatedProperties);
        // List.copyOf gives an unmodifiable snapshot, so later changes to the caller's collection
        // do not show. A null collection or a null element throws NullPointerException.
        this.consumers = List.copyOf(new ArrayList<>(consumers));
    }
}
