/*
 * Writes one statement result as a JSON object holding an optional messages array and then either
 * the nested result set fields or just a row_count. The messages field appears only when the list
 * is non-empty.
 */
package com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.json.serializers;

import com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.json.result.StatementResultRepresentationV0;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.ser.std.StdSerializer;
import com.pivovarit.function.ThrowingConsumer;
import com.pivovarit.function.ThrowingRunnable;

import java.io.IOException;

/**
 * JSON serializer for {@link StatementResultRepresentationV0}.
 * The serializer extracts column, data and row_count depending on
 * the parameters of the result. Also optional array of messages.
 */
public final class StatementResultRepresentationSerializerV0 extends StdSerializer<StatementResultRepresentationV0> {

    private static final long serialVersionUID = -1214537005375657771L;

    private StatementResultRepresentationSerializerV0() {
        super(StatementResultRepresentationV0.class);
    }

    @Override
    public void serialize(final StatementResultRepresentationV0 value,
                          final JsonGenerator gen,
                          final SerializerProvider provider) throws IOException {
        gen.writeStartObject();

        // write messages
        if (!value.getMessages().isEmpty()) {
            gen.writeFieldName("messages");
            gen.writeObject(value.getMessages());
        }

        // With a result set, its serializer writes columns, data, row_count and limit_reached into
        // this same object; without one, only row_count from the update count is written. Checked
        // IOExceptions inside the lambdas are rethrown unchecked by the ThrowingConsumer and
        // ThrowingRunnable wrappers.
        value.getResultSet()
                .ifPresentOrElse(ThrowingConsumer.unchecked(gen::writeObject),
                        ThrowingRunnable.unchecked(() -> gen.writeNumberField("row_count", value.getRowCount())));

        gen.writeEndObject();
    }
}
