/*
 * Jdbi argument factory, annotated EncryptedBlob, that writes each value to JSON with the shared
 * mapper of EncryptedBlobColumnMapperFactory, encrypts those bytes with Encryptor and binds the
 * result as a BLOB stream. The column mapper factory reverses these steps, so both must use the
 * same mapper and Encryptor.
 */
package com.quabevel.pro.jdbi.core.encryption;

import com.quabevel.core.encryption.api.Encryptor;
import com.quabevel.pro.jdbi.api.encryption.EncryptedBlob;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.sql.Types;

import org.jdbi.v3.core.argument.AbstractArgumentFactory;
import org.jdbi.v3.core.argument.Argument;
import org.jdbi.v3.core.config.ConfigRegistry;

@EncryptedBlob
public class EncryptedBlobArgumentFactory extends AbstractArgumentFactory<Object> {

    public EncryptedBlobArgumentFactory() {
        super(Types.BLOB);
    }

    public static byte[] serializeAndEncrypt(Object value) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            EncryptedBlobColumnMapperFactory.MAPPER.writeValue(baos, value);
            byte[] plainData = baos.toByteArray();
            return Encryptor.encrypt(plainData);
        } catch (IOException e) {
            throw new IllegalStateException("Could not serialize value.", e);
        }
    }

    @Override
    protected Argument build(final Object value, final ConfigRegistry config) {
        // Serialization and encryption happen when the statement binds the argument, not when
        // build is called.
        return (position, statement, ctx) -> statement.setBlob(position, new ByteArrayInputStream(serializeAndEncrypt(value)));
    }
}
