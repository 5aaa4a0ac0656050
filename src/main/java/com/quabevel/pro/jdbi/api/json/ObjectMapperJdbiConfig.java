/*
 * Holds the one ObjectMapper in Jdbi's config registry. A new instance starts with a default
 * Jackson ObjectMapper.
 */
package com.quabevel.pro.jdbi.api.json;

import com.fasterxml.jackson.databind.ObjectMapper;

import org.jdbi.v3.core.config.JdbiConfig;

/**
 * The ObjectMapper that the JSON column mappers and argument factories use.
 */
public class ObjectMapperJdbiConfig implements JdbiConfig<ObjectMapperJdbiConfig> {

    private ObjectMapper objectMapper;

    public ObjectMapperJdbiConfig() {
        this.objectMapper = new ObjectMapper();
    }

    private ObjectMapperJdbiConfig(final ObjectMapperJdbiConfig other) {
        this.objectMapper = other.objectMapper;
    }

    public ObjectMapper getObjectMapper() {
        return objectMapper;
    }

    public void setObjectMapper(final ObjectMapper objectMapper) {
        this.objectMapper = objectMapper;
    }

    @Override
    public ObjectMapperJdbiConfig createCopy() {
        // Copies the reference, not the mapper: a copy sees changes to the mapper's settings, but
        // calling setObjectMapper on the copy replaces only the copy's mapper.
        return new ObjectMapperJdbiConfig(this);
    }
}
