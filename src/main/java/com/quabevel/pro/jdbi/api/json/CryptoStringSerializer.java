/*
 * Jackson serializer for String values that encrypts fields marked with Crypto while encryption is
 * enabled and writes all other strings unchanged. Jackson calls createContextual for each property
 * to get a configured instance. serialize then encrypts the UTF-8 bytes and Base64-encodes the
 * result, so the ciphertext fits in a JSON string and CryptoStringDeserializer can reverse it.
 */
package com.quabevel.pro.jdbi.api.json;

import com.quabevel.core.encryption.api.Encryptor;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.BeanProperty;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.ser.ContextualSerializer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Optional;

public class CryptoStringSerializer extends JsonSerializer<String> implements ContextualSerializer {

    /**
     * Fixed per instance when it is created; the public constructor leaves it false.
     */
    private boolean cryptic;

    public CryptoStringSerializer() {
    }

    private CryptoStringSerializer(boolean cryptic) {
        this.cryptic = cryptic;
    }

    @Override
    public void serialize(String value, JsonGenerator gen, SerializerProvider serializers) throws IOException {
        if (cryptic) {
            value = new String(Base64.getEncoder().encode(Encryptor.encrypt(value.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }

        gen.writeString(value);
    }

    @Override
    public JsonSerializer<?> createContextual(final SerializerProvider prov, final BeanProperty property) {
        // A null property, as for a root value, or a missing annotation gives a plain instance.
        return Optional.ofNullable(property)
                .map(p -> p.getAnnotation(Crypto.class))
                .map(ann -> new CryptoStringSerializer(Encryptor.isEncryptionEnabled()))
                .orElseGet(() -> new CryptoStringSerializer(false));
    }
}
