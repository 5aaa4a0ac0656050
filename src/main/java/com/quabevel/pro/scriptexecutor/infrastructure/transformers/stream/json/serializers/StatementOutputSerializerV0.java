/*
 * Serializes a StatementOutputRepresentationV0 to a stream with the given ObjectMapper, which
 * dispatches to the type's annotated serializer, and rethrows IOException as an unchecked
 * ExecutionException.
 */
package com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.json.serializers;

import com.quabevel.pro.execution.common.api.ExecutionException;
import com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.json.result.StatementOutputRepresentationV0;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.OutputStream;

public final class StatementOutputSerializerV0 {

    private final ObjectMapper objectMapper;

    public StatementOutputSerializerV0(final ObjectMapper objectMapper) {
        this.objectMapper = objectMapper;
    }

    public void serialize(final StatementOutputRepresentationV0 value, final OutputStream output) {
        try {
            objectMapper.writeValue(output, value);
        } catch (IOException ex) {
            // Bytes written before the failure remain on the stream, so the receiver may see
            // partial JSON.
            throw ExecutionException.buildFromThrowable(ex);
        }
    }
}
