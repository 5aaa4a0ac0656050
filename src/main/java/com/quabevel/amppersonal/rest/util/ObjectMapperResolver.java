/*
 * Hands Jersey one injected ObjectMapper for every type it asks about, so all JSON conversion
 * shares a single configuration.
 */
package com.quabevel.amppersonal.rest.util;

import com.fasterxml.jackson.databind.ObjectMapper;

import jakarta.ws.rs.ext.ContextResolver;
import jakarta.ws.rs.ext.Provider;

/**
 * Gives Jersey the application's object mapper for reading and writing JSON.
 */
@Provider
public class ObjectMapperResolver implements ContextResolver<ObjectMapper> {

    private final ObjectMapper objectMapper;

    public ObjectMapperResolver(final ObjectMapper objectMapper) {
        this.objectMapper = objectMapper;
    }

    @Override
    public ObjectMapper getContext(final Class<?> type) {
        // The type argument is ignored, and every class gets this same mapper.
        return objectMapper;
    }
}
