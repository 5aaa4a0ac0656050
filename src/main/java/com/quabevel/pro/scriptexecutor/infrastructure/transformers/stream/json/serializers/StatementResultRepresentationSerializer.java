/*
 * Writes one statement result as a JSON object. Messages appear only when there are any, followed
 * by either the result set fields inline or a lone row_count taken from the update count.
 */
package com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.json.serializers;

import com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.json.result.StatementResultRepresentation;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.ser.std.StdSerializer;
import com.pivovarit.function.ThrowingConsumer;
import com.pivovarit.function.ThrowingRunnable;

import java.io.IOException;

public final class StatementResultRepresentationSerializer extends StdSerializer<StatementResultRepresentation> {

    private static final long serialVersionUID = -1214537005375657771L;

    private StatementResultRepresentationSerializer() {
        super(StatementResultRepresentation.class);
    }

    @Override
    public void serialize(StatementResultRepresentation value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        gen.writeStartObject();

        if (!value.getMessages().isEmpty()) {
            gen.writeFieldName("messages");
            gen.writeObject(value.getMessages());
        }

        // The unchecked wrappers let generator calls that throw IOException run inside the
        // Optional callbacks, and the result set serializer adds its fields to this already open
        // object.
        value.getResultSet().ifPresentOrElse(ThrowingConsumer.unchecked(gen::writeObject),
                ThrowingRunnable.unchecked(() -> gen.writeNumberField("row_count", value.getRowCount())));

        gen.writeEndObject();
    }
}
