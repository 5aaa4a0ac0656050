/*
 * Wraps an override map in a value object whose identity is a joined text form of the map's
 * entries. That text is built once in the constructor and drives toString, equals and hashCode, so
 * it can serve as a map or set key. The original map is kept as given and returned by
 * getOverrides.
 */
package com.quabevel.amp.platformplugin.model.entities.api.sql.generators;

import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

public class OverrideKey {

    public static final OverrideKey EMPTY = new OverrideKey(Map.of());

    private final Map<String, Object> overrides;
    private final String key;

    public OverrideKey(Map<String, Object> overrides) {
        this.overrides = overrides;
        // Each entry becomes "key=value" and the entries are joined with ";", for example
        // {schema=raw, limit=5} gives "schema=raw;limit=5". Values are compared through this
        // string form, so the Integer 5 and the String "5" produce equal keys.
        this.key = overrides.entrySet().stream()
                .map(e -> String.format("%s=%s", e.getKey(), e.getValue()))
                .collect(Collectors.joining(";"));
    }

    @Override
    public String toString() {
        return key;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof OverrideKey)) {
            return false;
        }
        OverrideKey other = (OverrideKey) o;
        return Objects.equals(other.key, this.key);
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    public Map<String, Object> getOverrides() {
        return overrides;
    }
}
