/*
 * Writes a statement output to a stream through the given ObjectMapper, which dispatches to the
 * custom serializers, and turns I/O failures into ExecutionException.
 */
package com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.json.serializers;

import com.quabevel.pro.execution.common.api.ExecutionException;
import com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.json.result.StatementOutputRepresentation;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.OutputStream;

public final class StatementOutputSerializer {

    private final ObjectMapper objectMapper;

    public StatementOutputSerializer(ObjectMapper objectMapper) {
        this.objectMapper = objectMapper;
    }

    public void serialize(StatementOutputRepresentation value, OutputStream output) {
        try {
            this.objectMapper.writeValue(output, value);
        } catch (IOException ex) {
            // Callers get the domain exception instead of a checked IOException.
            throw ExecutionException.buildFromThrowable(ex);
        }
    }

}
