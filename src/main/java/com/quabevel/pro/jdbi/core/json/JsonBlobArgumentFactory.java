/*
 * Binds any Java value to a statement as a JSON-encoded BLOB, using the object mapper held in
 * ObjectMapperJdbiConfig. Collections are serialized one element at a time and joined into a JSON
 * array, other values go through the mapper in one call, and null becomes SQL NULL of type BLOB.
 * Serialization errors are rethrown as IllegalStateException.
 */
package com.quabevel.pro.jdbi.core.json;

import com.quabevel.pro.jdbi.api.json.JsonBlob;
import com.quabevel.pro.jdbi.api.json.ObjectMapperJdbiConfig;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Types;
import java.util.Collection;

import org.jdbi.v3.core.argument.AbstractArgumentFactory;
import org.jdbi.v3.core.argument.Argument;
import org.jdbi.v3.core.config.ConfigRegistry;

@JsonBlob
public class JsonBlobArgumentFactory extends AbstractArgumentFactory<Object> {

    public JsonBlobArgumentFactory() {
        super(Types.BLOB);
    }

    @Override
    protected Argument build(Object value, ConfigRegistry config) {
        // The mapper is read when the argument is built, so the lambda below uses the
        // configuration seen at that moment.
        var objectMapper = config.get(ObjectMapperJdbiConfig.class).getObjectMapper();
        return (position, statement, ctx) -> {
            try {
                if (value != null) {
                    if (value instanceof Collection) {
                        statement.setBlob(position, buildBlobFromCollection((Collection<?>) value, objectMapper));
                    } else {
                        statement.setBlob(position, new ByteArrayInputStream(objectMapper.writeValueAsBytes(value)));
                    }
                } else {
                    statement.setNull(position, Types.BLOB);
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        };
    }

    private static InputStream buildBlobFromCollection(Collection<?> collection, ObjectMapper objectMapper) {
        try {
            var stringBuilder = new StringBuilder();

            stringBuilder.append("[");
            for (var element: collection) {
                // A length above one means an element already follows the opening bracket, so a
                // comma goes first: elements a and b give [a,b], and an empty collection gives [].
                if (stringBuilder.length() > 1) {
                    stringBuilder.append(",");
                }
                stringBuilder.append(objectMapper.writeValueAsString(element));
            }
            stringBuilder.append("]");

            // The joined text is encoded as UTF-8 before it is wrapped as the BLOB stream.
            return new ByteArrayInputStream(stringBuilder.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("Error serializing collection element", e);
        }
    }
}
