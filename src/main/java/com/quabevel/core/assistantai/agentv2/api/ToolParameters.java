/*
 * Builds a JSON-Schema-style object map that describes a tool's parameters, through chained calls
 * on one instance. Each add method puts a property entry under its name, with the type written in
 * lowercase from ToolDefinition.Type. The required variants also append the name to the required
 * list. build wraps the current entries in immutable copies, so the builder can be extended
 * afterwards without altering maps it already returned.
 */
package com.quabevel.core.assistantai.agentv2.api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class ToolParameters {

    /**
     * Adding the same name again replaces its entry here, but required is a list, so a name passed
     * to required methods twice appears twice in it.
     */
    private final Map<String, Object> properties = new HashMap<>();
    private final List<String> required = new ArrayList<>();

    public ToolParameters required(String name, ToolDefinition.Type type, String description) {
        // Map.of rejects nulls, so a null name or description throws NullPointerException here.
        properties.put(name, Map.of("type", type.name().toLowerCase(Locale.ROOT), "description", description));
        required.add(name);
        return this;
    }

    public ToolParameters optional(String name, ToolDefinition.Type type, String description) {
        properties.put(name, Map.of("type", type.name().toLowerCase(Locale.ROOT), "description", description));
        return this;
    }

    public ToolParameters requiredArray(String name, String description, ToolDefinition.Type itemType) {
        // For example, itemType STRING gives the property an items entry of {type: string}.
        properties.put(name, Map.of(
                "type", ToolDefinition.Type.ARRAY.name().toLowerCase(Locale.ROOT),
                "description", description,
                "items", Map.of("type", itemType.name().toLowerCase(Locale.ROOT))));
        required.add(name);
        return this;
    }

    public ToolParameters optionalArray(String name, String description, ToolDefinition.Type itemType) {
        properties.put(name, Map.of(
                "type", ToolDefinition.Type.ARRAY.name().toLowerCase(Locale.ROOT),
                "description", description,
                "items", Map.of("type", itemType.name().toLowerCase(Locale.ROOT))));
        return this;
    }

    /**
     * The property type is fixed to string, and enum holds the allowed values.
     */
    public ToolParameters requiredEnum(String name, String description, List<String> values) {
        properties.put(name, Map.of(
                "type", ToolDefinition.Type.STRING.name().toLowerCase(Locale.ROOT),
                "description", description,
                "enum", values));
        required.add(name);
        return this;
    }

    public ToolParameters optionalEnum(String name, String description, List<String> values) {
        properties.put(name, Map.of(
                "type", ToolDefinition.Type.STRING.name().toLowerCase(Locale.ROOT),
                "description", description,
                "enum", values));
        return this;
    }

    /**
     * itemSchema is built at this point, so later changes to itemSchema do not reach this
     * property.
     */
    public ToolParameters requiredArrayOfObjects(String name, String description, ToolParameters itemSchema) {
        properties.put(name, Map.of(
                "type", ToolDefinition.Type.ARRAY.name().toLowerCase(Locale.ROOT),
                "description", description,
                "items", itemSchema.build()));
        required.add(name);
        return this;
    }

    public ToolParameters optionalArrayOfObjects(String name, String description, ToolParameters itemSchema) {
        properties.put(name, Map.of(
                "type", ToolDefinition.Type.ARRAY.name().toLowerCase(Locale.ROOT),
                "description", description,
                "items", itemSchema.build()));
        return this;
    }

    public Map<String, Object> build() {
        var schema = new HashMap<String, Object>();
        schema.put("type", ToolDefinition.Type.OBJECT.name().toLowerCase(Locale.ROOT));
        // Map.copyOf has no defined iteration order, so properties may be serialized in any order.
        schema.put("properties", Map.copyOf(properties));
        schema.put("required", List.copyOf(required));
        return Map.copyOf(schema);
    }
}
