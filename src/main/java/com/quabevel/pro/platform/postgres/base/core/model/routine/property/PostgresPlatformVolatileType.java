/*
 * Maps the one-letter volatility ids "v", "i" and "s" to enum constants, each also carrying a
 * lowercase keyword name. A static map from id to constant is built from all constants when the
 * class loads, and the lookup method uses that map.
 */
package com.quabevel.pro.platform.postgres.base.core.model.routine.property;

import java.util.Arrays;
import java.util.Map;
import java.util.stream.Collectors;

public enum PostgresPlatformVolatileType {
    VOLATILE("v", "volatile"),
    IMMUTABLE("i", "immutable"),
    STABLE("s", "stable");

    private static final String ERROR_UNKNOWN_VOLATILE_TYPE_ID = "Unknown Volatile Type: \"%s.\"";
    private static final Map<String, PostgresPlatformVolatileType> values
            = Arrays.stream(values()).collect(Collectors.toMap(PostgresPlatformVolatileType::getId, v -> v));

    private final String id;
    private final String name;

    PostgresPlatformVolatileType(final String id, final String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Looks up by id only, not by name, so getExistingValue("volatile") fails while "v" works. An
     * unknown or null id throws IllegalArgumentException with the id in its message.
     */
    public static PostgresPlatformVolatileType getExistingValue(final String id) {
        final var value = values.get(id);
        if (value == null) {
            throw new IllegalArgumentException(String.format(ERROR_UNKNOWN_VOLATILE_TYPE_ID, id));
        }

        return value;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
