package com.quabevel.amp.platformplugin.model.properties;

import java.beans.ConstructorProperties;

import lombok.EqualsAndHashCode;
import lombok.Getter;

/**
 * One named value attached to an entity, such as a warning or an error.
 */
@Getter
@EqualsAndHashCode
public class EntityProperty {
    private final String name;
    private final String value;

    @ConstructorProperties({"name", "value"})
    public EntityProperty(final String name, final String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public String toString() {
        return String.format("%s - %s", name, value);
    }
}
