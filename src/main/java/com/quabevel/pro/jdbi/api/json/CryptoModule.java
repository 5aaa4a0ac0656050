package com.quabevel.pro.jdbi.api.json;

import com.fasterxml.jackson.databind.module.SimpleModule;

/**
 * This module used to register json serializer which is able to take into account {@link Crypto} annotation.
 */
public final class CryptoModule extends SimpleModule {

    private static final long serialVersionUID = 7108338683387403439L;

    private CryptoModule() {
    }

    /**
     * Registers both directions; String fields marked with Crypto are encrypted on write and
     * decrypted on read.
     */
    public static SimpleModule createDefault() {
        return new CryptoModule()
                .addSerializer(String.class, new CryptoStringSerializer())
                .addDeserializer(String.class, new CryptoStringDeserializer());
    }

    /**
     * Writes encrypted output but reads Crypto fields back as plain text.
     */
    public static SimpleModule createOnlySerializer() {
        return new CryptoModule()
                .addSerializer(String.class, new CryptoStringSerializer());
    }
}
