/*
 * Turns any object into JSON bytes with the injected Jackson ObjectMapper and returns them as an
 * in-memory stream. Jackson processing errors are rethrown as an unchecked
 * QuabevelRuntimeException that keeps the cause.
 */
package com.quabevel.script.core.lang.runtime;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import jakarta.inject.Inject;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class Serializer {
    private final ObjectMapper objectMapper;

    @Inject
    public Serializer(final ObjectMapper objectMapper) {
        this.objectMapper = objectMapper;
    }

    /**
     * The whole JSON document is built into a byte array before the stream is returned, so memory
     * use grows with the output size.
     */
    public InputStream serialize(Object obj) {
        try {
            byte[] resultBytes = objectMapper.writer().writeValueAsBytes(obj);
            return new ByteArrayInputStream(resultBytes);
        } catch (JsonProcessingException e) {
            throw new QuabevelRuntimeException("Error during JSON serialization", e);
        }
    }
}
