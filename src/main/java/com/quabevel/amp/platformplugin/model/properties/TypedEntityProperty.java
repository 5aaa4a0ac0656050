/*
 * Pairs a property with the type it was stored under, as returned by the name lookup in
 * EntityProperties.
 */
package com.quabevel.amp.platformplugin.model.properties;

import java.beans.ConstructorProperties;

import lombok.Getter;

@Getter
public class TypedEntityProperty {
    private PropertyType type;
    private EntityProperty property;

    @ConstructorProperties({"type", "property"})
    public TypedEntityProperty(final PropertyType type, final EntityProperty property) {
        this.type = type;
        this.property = property;
    }
}
