/*
 * Writes an execution result as JSON to a stream with the given ObjectMapper and turns I/O errors
 * into ExecutionException.
 */
package com.quabevel.pro.execution.common.api;

import com.quabevel.pro.execution.common.api.representations.ExecutionResultRepresentation;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.OutputStream;

public final class ScriptResultSerializer {

    private final ObjectMapper objectMapper;

    public ScriptResultSerializer(ObjectMapper objectMapper) {
        this.objectMapper = objectMapper;
    }

    public void serialize(ExecutionResultRepresentation value, OutputStream output) {
        try {
            objectMapper.writeValue(output, value);
        } catch (IOException ex) {
            // Unless the cause is a DataProviderException, the message becomes the IOException's
            // toString, including its class name.
            throw ExecutionException.buildFromThrowable(ex);
        }
    }
}
