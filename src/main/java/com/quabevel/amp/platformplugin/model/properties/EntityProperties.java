/*
 * Collects properties attached to an entity, grouped by PropertyType, with each group's list kept
 * in insertion order. The map is created only on the first add, and until then every reader
 * returns an empty result, false, zero or null. Every key in the map has a non-empty list, because
 * add always appends and remove drops the whole key.
 */
package com.quabevel.amp.platformplugin.model.properties;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EntityProperties {
    /**
     * Null until the first add; volatile so the map created inside the double-checked block in add
     * is seen by other threads.
     */
    private volatile Map<PropertyType, List<EntityProperty>> storage;

    /**
     * Returns the map's own key set in enum order, not a snapshot.
     */
    public Collection<PropertyType> getTypes() {
        if (storage == null) {
            return Set.of();
        }

        return storage.keySet();
    }

    public boolean contains(PropertyType type) {
        if (storage == null) {
            return false;
        }

        List<EntityProperty> values = storage.get(type);

        return values != null && !values.isEmpty();
    }

    /**
     * Returns the stored list itself when the type is present, so later adds show up in it.
     */
    public Collection<EntityProperty> get(PropertyType type) {
        if (storage == null) {
            return Set.of();
        }

        return storage.getOrDefault(type, List.of());
    }

    /**
     * Types are searched in enum order and the first name match wins; if a WARNING and an ERROR
     * both have the name "x", the WARNING one is returned.
     */
    public TypedEntityProperty get(String name) {
        if (storage == null || name == null) {
            return null;
        }

        for (Map.Entry<PropertyType, List<EntityProperty>> typeProps : storage.entrySet()) {
            EntityProperty property = typeProps.getValue().stream()
                    .filter(p -> name.equals(p.getName()))
                    .findFirst()
                    .orElse(null);

            if (property != null) {
                return new TypedEntityProperty(typeProps.getKey(), property);
            }
        }

        return null;
    }

    /**
     * Returns this so calls can be chained, as in add(WARNING, a).add(ERROR, b).
     */
    public EntityProperties add(PropertyType type, EntityProperty property) {
        if (type == null || property == null) {
            throw new IllegalArgumentException("type and property cannot be null");
        }

        if (storage == null) {
            synchronized (this) {
                if (storage == null) {
                    storage = new EnumMap<>(PropertyType.class);
                }
            }
        }

        storage
                .computeIfAbsent(type, t -> new ArrayList<>())
                .add(property);

        return this;
    }

    /**
     * Drops every property of that type at once.
     */
    public EntityProperties remove(PropertyType type) {
        if (storage != null) {
            storage.remove(type);
        }

        return this;
    }

    public int count(PropertyType type) {
        if (storage == null) {
            return 0;
        }

        List<EntityProperty> properties = storage.get(type);

        if (properties == null) {
            return 0;
        }

        return properties.size();
    }

    /**
     * Empties the map but keeps it allocated, so later adds skip the creation step.
     */
    public void clear() {
        if (storage != null) {
            storage.clear();
        }
    }

    @Override
    public String toString() {
        if (storage == null) {
            return "";
        }

        // Groups are joined with ";" and properties within a group with "; ", for example
        // "[WARNING: a; b];[ERROR: c]"; an empty map gives "".
        return String.join(";", storage.entrySet().stream()
                .map(e ->
                        String.format("[%s: %s]",
                                e.getKey(),
                                e.getValue() == null ? "" : String.join("; ",
                                        e.getValue().stream().map(EntityProperty::toString).toList()))
                ).toList());
    }
}
