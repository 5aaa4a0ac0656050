/*
 * Writes an ExternalStatementOutputRepresentation as JSON to an output stream through the supplied
 * ObjectMapper, turning any IOException from the write into an ExecutionException so callers need
 * not handle checked exceptions.
 */
package com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.json.external.serializers;

import com.quabevel.pro.execution.common.api.ExecutionException;
import com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.json.external.result.ExternalStatementOutputRepresentation;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.OutputStream;

public class ExternalResponseSerializer {

    private final ObjectMapper objectMapper;

    public ExternalResponseSerializer(final ObjectMapper objectMapper) {
        this.objectMapper = objectMapper;
    }

    public void serialize(final ExternalStatementOutputRepresentation value, final OutputStream output) {
        try {
            objectMapper.writeValue(output, value);
        } catch (IOException ex) {
            // Bytes already written before the failure stay on the stream, so a reader may receive
            // partial JSON.
            throw ExecutionException.buildFromThrowable(ex);
        }
    }
}
