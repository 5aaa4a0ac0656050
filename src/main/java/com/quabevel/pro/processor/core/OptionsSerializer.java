/*
 * Jackson serializer that writes an options map as a JSON object whose values are only strings,
 * nulls or arrays of strings. For example, {delimiter=';', sheets=[1, null, 2]} becomes
 * {"delimiter":";","sheets":["1","2"]}.
 */
package com.quabevel.pro.processor.core;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OptionsSerializer extends JsonSerializer<Map<String, Object>> {
    private static final Logger log = LoggerFactory.getLogger(OptionsSerializer.class);

    @Override
    public void serialize(final Map<String, Object> stringObjectMap, final JsonGenerator jsonGenerator, final SerializerProvider serializerProvider) throws IOException {
        jsonGenerator.writeStartObject();
        // Fields appear in the map's own iteration order.
        for (Map.Entry<String, Object> entry : stringObjectMap.entrySet()) {
            final String key = entry.getKey();
            final Object value = entry.getValue();

            jsonGenerator.writeFieldName(key);
            // Only Collection values become arrays; any other value, nested maps included, is
            // written through toString.
            if (value instanceof Collection) {
                writeCollectionAsArray(jsonGenerator, (Collection<?>) value);
            } else {
                // Jackson's writeString with null writes a JSON null, so a null option keeps its
                // key.
                jsonGenerator.writeString(value == null ? null : value.toString());
            }
        }
        jsonGenerator.writeEndObject();
    }

    private static void writeCollectionAsArray(JsonGenerator jsonGenerator, Collection<?> collection) throws IOException {
        jsonGenerator.writeStartArray();
        // Null elements are dropped from arrays, unlike null top-level values, which are kept.
        final List<String> collectionToWrite = collection.stream()
                .map(element -> element == null ? null : element.toString())
                .filter(Objects::nonNull)
                .toList();
        for (String el : collectionToWrite) {
            jsonGenerator.writeString(el);
        }
        jsonGenerator.writeEndArray();
    }
}
