/*
 * Wraps a loosely typed property map and hands out typed values, returning null for absent keys
 * and throwing IllegalArgumentException when a present value is null or of the wrong type. Every
 * getter goes through get and ensureNonNullType; the list and map getters then check each element
 * and wrap nested maps in new RelationProperties.
 */
package com.quabevel.pro.platform.commonapi.aginityscript;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public record RelationProperties(Map<String, Object> properties) {

    public RelationProperties() {
        this(Map.of());
    }

    /**
     * Replaces a null map with an empty one, so lookups never see a null map.
     */
    public RelationProperties {
        properties = properties != null ? properties : Map.of();
    }

    @Nullable
    public String getString(String key) {
        return get(key, String.class, "string");
    }

    @Nullable
    public String getStringNonBlank(String key) {
        String value = get(key, String.class, "string");
        if (value == null) {
            return null;
        }
        // Whitespace-only text counts as blank and is rejected, while a missing key still returns
        // null.
        if (value.isBlank()) {
            throw new IllegalArgumentException("Property '%s' cannot be empty".formatted(key));
        }
        return value;
    }

    @Nullable
    public Boolean getBoolean(String key) {
        return get(key, Boolean.class, "boolean");
    }

    @Nullable
    public Number getNumber(String key) {
        return get(key, Number.class, "number");
    }

    @Nullable
    public RelationProperties getObject(String key) {
        Map map = get(key, Map.class, "map");
        if (map == null) {
            return null;
        }
        //noinspection unchecked
        return new RelationProperties(map);
    }

    @Nullable
    public List<String> getListOfStrings(String key) {
        return getListOfStrings(key, true);
    }

    @Nullable
    public List<String> getListNonEmptyOfStrings(String key) {
        return getListOfStrings(key, false);
    }

    @Nullable
    private List<String> getListOfStrings(String key, boolean allowEmpty) {
        List<Object> list = get(key, List.class, "list");
        if (list == null) {
            return null;
        }
        // allowEmpty decides whether an empty list becomes List.of() or an error; a non-empty list
        // fails as a whole if any element is null or not a String.
        if (list.isEmpty()) {
            if (allowEmpty) {
                return List.of();
            }
            throw new IllegalArgumentException("Property '%s' cannot be empty".formatted(key));
        }
        return list.stream()
                .map(item -> ensureNonNullType(key, String.class, "string", item))
                .toList();
    }

    @SuppressWarnings("rawtypes")
    @Nullable
    public List<RelationProperties> getListOfObjects(String key) {
        List<Object> list = get(key, List.class, "list");
        if (list == null) {
            return null;
        }
        if (list.isEmpty()) {
            return List.of();
        }
        return list.stream().map(item -> {
            if (item instanceof Map<?, ?> map) {
                // Raw cast: the nested map's keys are not checked to be strings.
                return new RelationProperties((Map) map);
            }
            throw new IllegalArgumentException("Property '%s' is not a list of maps".formatted(key));
        }).toList();
    }

    @Nullable
    public <T extends Enum<T>> T getEnumByUserInput(String key, String title, T... enums) {
        String val = getString(key);
        if (val == null) {
            return null;
        }

        // Matches names without regard to case and takes the first match in the given order; for
        // example, input "merge" selects a constant named MERGE, and an unknown value gets an
        // error listing every candidate in lower case.
        return Stream.of(enums)
                .filter(e -> e.name().equalsIgnoreCase(val))
                .findFirst()
                .orElseThrow(() -> new IllegalArgumentException("Unsupported %s: %s. Supported values are: %s"
                        .formatted(
                                title,
                                val,
                                Stream.of(enums)
                                        .map(e -> e.name().toLowerCase(Locale.ENGLISH))
                                        .collect(Collectors.joining(", "))
                        )));
    }

    private <T> T get(String key, Class<T> type, String typeName) {
        // Checking containsKey first separates an absent key, which yields null, from a key mapped
        // to null, which ensureNonNullType rejects.
        if (!properties.containsKey(key)) {
            return null;
        }
        return ensureNonNullType(key, type, typeName, properties.get(key));
    }

    @Nonnull
    private static <T> T ensureNonNullType(String key, Class<T> type, String typeName, Object obj) {
        // isAssignableFrom accepts subclasses, so an Integer value passes getNumber and any Map
        // implementation passes getObject.
        if (obj != null && type.isAssignableFrom(obj.getClass())) {
            return type.cast(obj);
        }
        throw new IllegalArgumentException("Property '%s' should be of type '%s'".formatted(key, typeName));
    }
}
