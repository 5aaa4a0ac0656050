/*
 * Reads a BLOB column back into a Java value by parsing its binary stream as JSON into the
 * requested target type. The mapper is looked up from ObjectMapperJdbiConfig in the statement
 * context on each read, and any IO or SQL failure becomes an IllegalStateException.
 */
package com.quabevel.pro.jdbi.core.json;

import com.quabevel.pro.jdbi.api.json.JsonBlob;
import com.quabevel.pro.jdbi.api.json.ObjectMapperJdbiConfig;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.type.TypeFactory;

import java.io.IOException;
import java.lang.reflect.Type;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Optional;

import org.jdbi.v3.core.config.ConfigRegistry;
import org.jdbi.v3.core.mapper.ColumnMapper;
import org.jdbi.v3.core.mapper.ColumnMapperFactory;
import org.jdbi.v3.core.statement.StatementContext;

@JsonBlob
public class JsonBlobColumnMapperFactory implements ColumnMapperFactory {

    @Override
    public Optional<ColumnMapper<?>> build(final Type type, final ConfigRegistry config) {
        // Never returns empty, so this factory accepts whatever type it is asked to map.
        return Optional.of(new JsonBlobColumnMapper(type));
    }

    private static class JsonBlobColumnMapper implements ColumnMapper<Object> {
        private final JavaType type;

        public JsonBlobColumnMapper(Type type) {
            // Converting the reflective Type once keeps generic parameters, so a List<Foo> target
            // still parses its elements as Foo.
            this.type = TypeFactory.defaultInstance().constructType(type);
        }

        @Override
        public Object map(ResultSet r, int columnNumber, StatementContext ctx) {
            try {
                var blob = r.getBlob(columnNumber);
                // SQL NULL short-circuits to null without touching the mapper.
                if (blob == null) {
                    return null;
                }

                var objectMapper = ctx.getConfig(ObjectMapperJdbiConfig.class).getObjectMapper();
                return objectMapper.readValue(blob.getBinaryStream(), type);
            } catch (IOException | SQLException ex) {
                throw new IllegalStateException(String.format("Could not read \"%s's\" column value", columnNumber), ex);
            }
        }
    }
}
