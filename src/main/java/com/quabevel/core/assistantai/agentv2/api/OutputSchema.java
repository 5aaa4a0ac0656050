package com.quabevel.core.assistantai.agentv2.api;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

/**
 * Intermediate type system for LLM structured output schemas.
 *
 * <p>Built from Java reflection via {@link #rootFrom(Class)}.
 *
 * <p>Follows the same pattern as {@link com.quabevel.core.assistantai.agentv2.api.Part} and
 * {@link com.quabevel.core.assistantai.agentv2.api.Message}: an intermediate sealed representation
 * that any provider can inspect.
 */
public sealed interface OutputSchema {

    /**
     * Subtype-only constraint for root-valued schemas.
     */
    sealed interface Root extends OutputSchema permits Array, Obj {}
    /**
     * Leaf schemas carry no data; the provider decides how to express each one.
     */
    record Bool() implements OutputSchema {}
    record Text() implements OutputSchema {}
    record Int() implements OutputSchema {}
    record Decimal() implements OutputSchema {}
    /**
     * Array and Obj are the only Root kinds, so a scalar type can never be the top-level schema.
     */
    record Array(OutputSchema items) implements Root {}

    record Obj(String name, List<Field> fields) implements Root {
        public record Field(String name, OutputSchema schema) {}
    }

    /**
     * Constructs the root-level schema from a Java class.
     *
     * <p>Only records and Java arrays are valid root types.
     *
     * @throws IllegalArgumentException if the type is not a record or array, or
     *                                  contains an unsupported type
     */
    static Root rootFrom(Class<?> type) {
        // Primitive, String and number types are rejected here even though from() accepts them as
        // nested fields.
        return switch (from(type)) {
            case Root r -> r;
            default -> throw new IllegalArgumentException(
                    "Root schema must be a record or array type, got: " + type.getName()
            );
        };
    }

    // ---- Internal builder ----

    private static OutputSchema from(Class<?> type) {
        if (type == Boolean.class || type == boolean.class) return new Bool();
        if (type == String.class) return new Text();
        if (isIntegral(type)) return new Int();
        if (isDecimal(type)) return new Decimal();
        // Element types are checked recursively, so an array of an unsupported type fails.
        if (type.isArray()) return new Array(from(type.getComponentType()));
        if (type.isRecord()) {
            // Fields keep record declaration order. A self-referencing record recurses without
            // end.
            var fields = Arrays.stream(type.getRecordComponents())
                    .map(c -> new Obj.Field(c.getName(), from(c.getType())))
                    .toList();
            // The simple name drops the package and any enclosing class, so two nested records
            // with the same simple name produce the same schema name.
            return new Obj(type.getSimpleName(), fields);
        }
        // Byte, char, Character, BigInteger, collections and maps all end up here.
        throw new IllegalArgumentException(
                "Unsupported type for structured output: " + type.getName()
                        + ". Supported: Boolean, String, Integer, Long, Short, "
                        + "Double, Float, BigDecimal, arrays, and records."
        );
    }

    private static boolean isIntegral(Class<?> type) {
        return type == Integer.class || type == int.class
                || type == Long.class || type == long.class
                || type == Short.class || type == short.class;
    }

    private static boolean isDecimal(Class<?> type) {
        return type == Double.class || type == double.class
                || type == Float.class || type == float.class
                || type == BigDecimal.class;
    }
}
