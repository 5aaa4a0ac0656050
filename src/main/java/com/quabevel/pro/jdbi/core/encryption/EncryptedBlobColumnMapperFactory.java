/*
 * Reads BLOB columns written by EncryptedBlobArgumentFactory: it decrypts the bytes with Encryptor
 * and parses the resulting JSON with the shared ObjectMapper into the raw class of the requested
 * type. The factory accepts every type and returns a new mapper on each build call. SQL NULL maps
 * to null, and read or SQL failures become an IllegalStateException that names the column number.
 */
package com.quabevel.pro.jdbi.core.encryption;

import com.quabevel.core.encryption.api.Encryptor;
import com.quabevel.pro.jdbi.api.encryption.EncryptedBlob;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.TypeFactory;

import java.beans.ConstructorProperties;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.sql.Blob;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Optional;

import lombok.AllArgsConstructor;

import org.jdbi.v3.core.config.ConfigRegistry;
import org.jdbi.v3.core.mapper.ColumnMapper;
import org.jdbi.v3.core.mapper.ColumnMapperFactory;
import org.jdbi.v3.core.statement.StatementContext;

/**
 * Column mapper factory that is able to create column mappers that map blob field that is encrypted with Encryptor.
 */
@EncryptedBlob
public class EncryptedBlobColumnMapperFactory implements ColumnMapperFactory {

    /**
     * EncryptedBlobArgumentFactory also writes with this mapper, so changing its settings changes
     * both the stored format and how it is read back.
     */
    public static final ObjectMapper MAPPER = new ObjectMapper();

    @Override
    public Optional<ColumnMapper<?>> build(final Type type, final ConfigRegistry config) {
        // Always build because it's annotated :)
        return Optional.of(new EncryptedBlobColumnMapper(type));
    }

    @AllArgsConstructor(onConstructor_ = @ConstructorProperties("type"))
    private static class EncryptedBlobColumnMapper implements ColumnMapper<Object> {

        private final Type type;

        @Override
        public Object map(ResultSet r, int columnNumber, StatementContext ctx) {
            try {
                Blob blob = r.getBlob(columnNumber);
                if (blob == null) {
                    return null;
                }
                try (InputStream inputStream = blob.getBinaryStream()) {
                    // Only the raw class is used, so for a List<Foo> type the elements come back
                    // as Jackson's default types, not Foo.
                    return MAPPER.readValue(Encryptor.decrypt(inputStream.readAllBytes()), TypeFactory.rawClass(this.type));
                }
            } catch (IOException | SQLException ex) {
                throw new IllegalStateException(String.format("Could not read \"%s's\" column value", columnNumber), ex);
            }
        }
    }
}
