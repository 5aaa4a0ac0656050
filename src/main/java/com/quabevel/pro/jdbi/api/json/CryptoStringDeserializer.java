package com.quabevel.pro.jdbi.api.json;

import com.quabevel.core.encryption.api.Encryptor;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.BeanProperty;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.deser.ContextualDeserializer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Optional;

/**
 * Jackson deserializer that takes into account {@link Crypto} annotation that and is going to decrypt
 * field that is expecting String and that is marked with Crypto annotation
 * It can be used to deserialize not encrypted field without a problem.
 */
public class CryptoStringDeserializer extends JsonDeserializer<String> implements ContextualDeserializer {

    /**
     * True only for Crypto-annotated properties while encryption is enabled; decided once per
     * property.
     */
    private boolean cryptic;

    public CryptoStringDeserializer() {
    }

    private CryptoStringDeserializer(boolean cryptic) {
        this.cryptic = cryptic;
    }

    @Override
    public String deserialize(final JsonParser p, final DeserializationContext ctxt) throws IOException {
        // The value is read as a tree so a non-string JSON token still yields text.
        JsonNode node = p.getCodec().readTree(p);
        String value = node.asText();
        if (cryptic) {
            // Expects Base64 text of the encrypted UTF-8 bytes, the form CryptoStringSerializer
            // writes.
            value = new String(Encryptor.decrypt(Base64.getDecoder().decode(value.getBytes(StandardCharsets.UTF_8))), StandardCharsets.UTF_8);
        }

        return value;
    }

    @Override
    public JsonDeserializer<?> createContextual(DeserializationContext ctxt, BeanProperty property) {
        // Without a property, as for root values or container elements, no decryption is applied.
        return Optional.ofNullable(property)
                .map(p -> p.getAnnotation(Crypto.class))
                .map(ann -> new CryptoStringDeserializer(Encryptor.isEncryptionEnabled()))
                .orElseGet(() -> new CryptoStringDeserializer(false));
    }
}
