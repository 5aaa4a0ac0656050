/*
 * Turns a QueryTags collection into a JSON object string. The shared static mapper has one custom
 * serializer registered for QueryTags, so the public serialize call goes through
 * QueryTagStdSerializer, which writes each key-value pair as a JSON field. Any serialization
 * failure is logged and reported as a null result instead of an exception.
 */
package com.quabevel.script.api.execution.sql;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.fasterxml.jackson.databind.ser.std.StdSerializer;

import java.io.IOException;

import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JsonQueryTagsSerializer {
    private static final Logger log = LoggerFactory.getLogger(JsonQueryTagsSerializer.class);
    /**
     * Built once and shared by all instances; registering the module here is what routes QueryTags
     * to the custom serializer instead of Jackson's default handling.
     */
    private static final ObjectMapper objectMapper = new ObjectMapper()
            .registerModule(new SimpleModule().addSerializer(QueryTags.class, new QueryTagStdSerializer()));

    private static final class QueryTagStdSerializer extends StdSerializer<QueryTags> {
        private static final long serialVersionUID = 1L;

        private QueryTagStdSerializer() {
            super(QueryTags.class);
        }

        @Override
        public void serialize(QueryTags value, JsonGenerator gen, SerializerProvider provider) throws IOException {
            gen.writeStartObject();
            // Fields follow the order of keyValues(); a repeated key is written again, not merged,
            // since nothing here checks for it.
            for (QueryTags.QueryTagKeyValue kv : value.keyValues()) {
                gen.writeFieldName(kv.key().stringValue());
                if (kv.value() instanceof QueryTags.StringValue stringValue) {
                    gen.writeString(stringValue.value());
                } else if (kv.value() instanceof QueryTags.BooleanValue booleanValue) {
                    gen.writeBoolean(booleanValue.value());
                } else if (kv.value() instanceof QueryTags.NumberValue numberValue) {
                    gen.writeNumber(numberValue.value());
                } else {
                    // Only the three value kinds above are supported; any other kind aborts the
                    // whole object.
                    throw new IllegalArgumentException("Unknown QueryTag value type: " + kv.value().getClass());
                }
            }
            gen.writeEndObject();
        }
    }

    @Nullable
    public String serialize(QueryTags queryTags) {
        try {
            return objectMapper.writeValueAsString(queryTags);
        } catch (JsonProcessingException e) {
            log.error("Failed to serialize QueryTags", e);
            return null;
        }
    }
}
