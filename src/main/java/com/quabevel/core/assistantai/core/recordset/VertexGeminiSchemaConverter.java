package com.quabevel.core.assistantai.core.recordset;

import com.google.cloud.vertexai.api.Schema;
import com.google.cloud.vertexai.api.Type;

import dev.langchain4j.model.chat.request.json.JsonAnyOfSchema;
import dev.langchain4j.model.chat.request.json.JsonArraySchema;
import dev.langchain4j.model.chat.request.json.JsonBooleanSchema;
import dev.langchain4j.model.chat.request.json.JsonIntegerSchema;
import dev.langchain4j.model.chat.request.json.JsonNullSchema;
import dev.langchain4j.model.chat.request.json.JsonNumberSchema;
import dev.langchain4j.model.chat.request.json.JsonObjectSchema;
import dev.langchain4j.model.chat.request.json.JsonSchemaElement;
import dev.langchain4j.model.chat.request.json.JsonStringSchema;

import javax.annotation.Nonnull;

/**
 * Converts LangChain4j's vendor-neutral {@link JsonSchemaElement} tree into Vertex AI's
 * {@link Schema} proto for Gemini's native structured-output mode. The two schema
 * representations are nearly isomorphic, so this class is a thin, mechanical translator.
 */
public final class VertexGeminiSchemaConverter {

    private VertexGeminiSchemaConverter() {}

    /**
     * Returns a Vertex AI {@link Schema} equivalent to the given {@link JsonSchemaElement}.
     *
     * @param element the schema to convert
     * @return the equivalent Vertex AI {@link Schema}
     * @throws IllegalArgumentException if the schema element is null or its type is not supported by Gemini
     */
    public static Schema convert(JsonSchemaElement element) {
        // Recursive: object properties, array items and nullable branches all re-enter convert, so
        // nested trees convert depth-first.
        return switch (element) {
            case JsonAnyOfSchema anyOf -> nullable(anyOf);
            case JsonObjectSchema object -> object(object);
            case JsonArraySchema array -> array(array);
            case JsonStringSchema str -> leaf(Type.STRING, str.description());
            case JsonIntegerSchema num -> leaf(Type.INTEGER, num.description());
            case JsonNumberSchema num -> leaf(Type.NUMBER, num.description());
            case JsonBooleanSchema bool -> leaf(Type.BOOLEAN, bool.description());
            // `case null` is needed because a pattern switch otherwise throws NullPointerException
            // on a null selector. Here null gets the same IllegalArgumentException as unsupported
            // types, such as a JsonNullSchema outside anyOf.
            case null, default ->
                    throw new IllegalArgumentException("Unsupported JSON schema element for Vertex Gemini: "
                            + (element != null ? element.getClass().getName() : null));
        };
    }

    /**
     * Represents the `anyOf([T, null])` shape used for nullable columns.
     * Gemini expresses the same with the {@code nullable} flag on the underlying typed schema; we
     * unwrap to the non-null branch and flip the flag.
     */
    @Nonnull
    private static Schema nullable(JsonAnyOfSchema anyOf) {
        // Takes only the first non-null branch. Further typed branches, as in anyOf([string,
        // integer, null]), are dropped rather than rejected.
        JsonSchemaElement typed = anyOf.anyOf().stream()
                .filter(e -> !(e instanceof JsonNullSchema))
                .findFirst()
                .orElseThrow(() ->
                        new IllegalArgumentException("JsonAnyOfSchema has no non-null branch: " + anyOf));
        // Overrides the branch's own description only when the anyOf carries one, so an inner
        // description survives otherwise.
        Schema.Builder builder = convert(typed).toBuilder().setNullable(true);
        if (anyOf.description() != null) {
            builder.setDescription(anyOf.description());
        }
        return builder.build();
    }

    @Nonnull
    private static Schema object(JsonObjectSchema object) {
        Schema.Builder builder = Schema.newBuilder().setType(Type.OBJECT);
        if (object.description() != null) {
            builder.setDescription(object.description());
        }
        if (object.properties() != null) {
            // Property insertion order follows the source map's iteration order.
            object.properties().forEach((name, child) -> builder.putProperties(name, convert(child)));
        }
        if (object.required() != null) {
            builder.addAllRequired(object.required());
        }
        return builder.build();
    }

    @Nonnull
    private static Schema array(JsonArraySchema array) {
        Schema.Builder builder = Schema.newBuilder().setType(Type.ARRAY);
        if (array.description() != null) {
            builder.setDescription(array.description());
        }
        // An array without items converts to an untyped ARRAY rather than failing.
        if (array.items() != null) {
            builder.setItems(convert(array.items()));
        }
        return builder.build();
    }

    private static Schema leaf(Type type, String description) {
        Schema.Builder builder = Schema.newBuilder().setType(type);
        if (description != null) {
            builder.setDescription(description);
        }
        return builder.build();
    }
}
