package com.quabevel.core.assistantai.agentv2.api;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

/**
 * An executable that is advertised to the model through its {@link ToolDefinition}, plus helpers
 * for reading the model's parsed arguments.
 */
public interface Tool extends Executable {

    String STRUCTURED_OUTPUT_TOOL_NAME = "structured_output";

    ToolDefinition definition();

    static String requireString(Map<String, Object> args, String name) {
        return getString(args, name)
                .orElseThrow(() -> new QuabevelRuntimeException("Required argument '%s' is missing".formatted(name)));
    }

    static Optional<String> getString(Map<String, Object> args, String name) {
        return Optional.ofNullable(args.get(name)).map(Object::toString);
    }

    /**
     * Integer arguments arrive as any number type and are given as Long.
     */
    static Optional<Long> getInteger(Map<String, Object> args, String name) {
        var value = args.get(name);
        if (value instanceof Number n) {
            return Optional.of(n.longValue());
        }
        if (value instanceof String s) {
            try {
                return Optional.of(Long.parseLong(s.trim()));
            } catch (NumberFormatException e) {
                return Optional.empty();
            }
        }
        return Optional.empty();
    }

    /**
     * Boolean arguments arrive as a boolean or as its text.
     */
    static Optional<Boolean> getBoolean(Map<String, Object> args, String name) {
        var value = args.get(name);
        if (value instanceof Boolean b) {
            return Optional.of(b);
        }
        return value instanceof String s ? Optional.of(Boolean.parseBoolean(s.trim())) : Optional.empty();
    }

    static Optional<List<String>> getStringList(Map<String, Object> args, String name) {
        var value = args.get(name);
        if (value instanceof List<?> list) {
            return Optional.of(list.stream().map(String::valueOf).toList());
        }
        if (value instanceof String s) {
            return Optional.of(List.of(s));
        }
        return Optional.empty();
    }

    /**
     * JSON schema map ("type", "properties", "required") of an object schema, every field required.
     */
    static Map<String, Object> toRawObjectSchema(OutputSchema.Obj schema) {
        var properties = new LinkedHashMap<String, Object>();
        var required = new ArrayList<String>();
        for (var field : schema.fields()) {
            properties.put(field.name(), toRawSchema(field.schema()));
            required.add(field.name());
        }
        var result = new LinkedHashMap<String, Object>();
        result.put("type", ToolDefinition.Type.OBJECT.name().toLowerCase(Locale.ROOT));
        result.put("properties", properties);
        result.put("required", required);
        return result;
    }

    private static Map<String, Object> toRawSchema(OutputSchema schema) {
        return switch (schema) {
            case OutputSchema.Bool ignored -> Map.of("type", "boolean");
            case OutputSchema.Text ignored -> Map.of("type", "string");
            case OutputSchema.Int ignored -> Map.of("type", "integer");
            case OutputSchema.Decimal ignored -> Map.of("type", "number");
            case OutputSchema.Array array -> Map.of("type", "array", "items", toRawSchema(array.items()));
            case OutputSchema.Obj obj -> toRawObjectSchema(obj);
        };
    }

    /**
     * The synthetic tool whose arguments carry the structured result; the call's arguments are the
     * result itself, so only object roots fit a tool's parameters and an array root is the one
     * property "items".
     */
    static Tool structuredOutput(OutputSchema.Root schema) {
        Map<String, Object> parameters = switch (schema) {
            case OutputSchema.Obj obj -> toRawObjectSchema(obj);
            case OutputSchema.Array array -> toRawObjectSchema(
                    new OutputSchema.Obj("items", List.of(new OutputSchema.Obj.Field("items", array))));
        };
        var definition = new ToolDefinition(STRUCTURED_OUTPUT_TOOL_NAME,
                "Return the result in the requested structure.", parameters);
        return new Tool() {
            @Override
            public String name() {
                return STRUCTURED_OUTPUT_TOOL_NAME;
            }

            @Override
            public ToolDefinition definition() {
                return definition;
            }

            @Override
            public ToolResult execute(Map<String, Object> arguments, ToolContext context) {
                return ToolResult.empty();
            }
        };
    }
}
