/*
 * Carries a template's connection data, inherited unchanged from the object store connection
 * representation, together with the list of its consumers. Lombok supplies the accessors and
 * toString, plus an equals and hashCode that compare the inherited fields as well as the
 * consumers.
 */
package com.quabevel.pro.objectstore.connectioninfo.api.representation;

import com.quabevel.pro.common.connectioninfo.api.enums.ConnectionType;
import com.quabevel.pro.objectstore.connectioninfo.api.ObjectStoreConnectionInfoRepresentation;
import com.quabevel.pro.template.api.representation.TemplateConsumerRepresentation;

import java.time.Instant;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 *  Public Template information representation for API.
 */
@SuppressWarnings({"checkstyle:MissingJavadocType", "checkstyle:JavadocVariable"})
@Data
@EqualsAndHashCode(callSuper = true)
@NoArgsConstructor
public class TemplateInfoRepresentation extends ObjectStoreConnectionInfoRepresentation {
    // This is null when the object is built through the no-argument constructor. The Lombok setter
    // stores whatever list it is given without copying it.
    private List<TemplateConsumerRepresentation> consumers;

    public TemplateInfoRepresentation(final String id,
                                      final String platform,
                                      final String name,
                                      final LinkedHashMap<String, Object> connectionProperties,
                                      final String connectionColor,
                                      final ConnectionType type,
                                      final Integer version,
                                      final String createdBy,
                                      final Instant createdAt,
                                      final String updatedBy,
                                      final Instant updatedAt,
                                      final Set<String> updatedProperties,
                                      final boolean connectionValid,
                                      final Boolean shareSensitiveData,
                                      final List<TemplateConsumerRepresentation> consumers) {
        // Every argument except consumers is passed to the parent constructor in the order it
        // arrives here.
        super(id, platform, name, connectionProperties, connectionColor, type, version, createdBy, createdAt, updatedBy,
                updatedAt, updatedProperties, connectionValid, shareSensitiveData);
        // List.copyOf yields an unmodifiable snapshot, so later changes to the caller's list are
        // not seen here. A null list or a null element throws NullPointerException.
        this.consumers = List.copyOf(new ArrayList<>(consumers));
    }
}
