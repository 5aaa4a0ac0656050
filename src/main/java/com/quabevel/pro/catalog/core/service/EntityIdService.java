/*
 * Creates catalog entity ids, either by parsing a given string or by parsing a fresh string from
 * the injected IdGenerator.
 */
package com.quabevel.pro.catalog.core.service;

import com.quabevel.pro.catalog.core.model.EntityId;
import com.quabevel.pro.id.api.IdGenerator;

import jakarta.inject.Inject;

public class EntityIdService {

    private final IdGenerator idGenerator;

    @Inject
    public EntityIdService(final IdGenerator idGenerator) {
        this.idGenerator = idGenerator;
    }

    public EntityId fromString(String id) {
        return EntityId.fromString(id);
    }

    public EntityId generate() {
        return fromString(idGenerator.generate());
    }
}
