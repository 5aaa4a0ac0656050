/*
 * Wraps a UUID string as an entity id; Jackson writes it as the bare string and reads it back
 * through fromString.
 */
package com.quabevel.pro.catalog.core.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;

import lombok.EqualsAndHashCode;
import lombok.Getter;

/**
 * Identifier of a catalog entity: a UUID in its string form.
 */
@Getter
@EqualsAndHashCode
public final class EntityId {

    @JsonValue
    private final String uuid;

    public EntityId(final String uuid) {
        this.uuid = uuid;
    }

    @JsonCreator
    public static EntityId fromString(final String uuid) {
        // A null string gives a null id rather than a wrapper around null.
        return uuid == null ? null : new EntityId(uuid);
    }

    @Override
    public String toString() {
        return uuid;
    }
}
