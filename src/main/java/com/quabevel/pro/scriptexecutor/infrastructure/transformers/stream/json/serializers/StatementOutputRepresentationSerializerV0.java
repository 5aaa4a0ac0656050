/*
 * Top-level serializer that writes an object with a results array, one entry per statement result
 * pulled from the representation, followed by a stats object. Each result goes through
 * StatementResultRepresentationSerializerV0 via the mapper, and the stats carry the query, the
 * start instant and the elapsed milliseconds.
 */
package com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.json.serializers;

import com.quabevel.pro.execution.common.api.representations.ExecutionStatsRepresentation;
import com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.json.result.StatementOutputRepresentationV0;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.ser.std.StdSerializer;

import java.io.IOException;
import java.time.Duration;
import java.time.Instant;

/**
 * JSON serializer for {@link StatementOutputRepresentationV0}.
 * The statement serializer is a top level serializer and
 * writes the results array followed by the execution stats.
 */
public final class StatementOutputRepresentationSerializerV0 extends StdSerializer<StatementOutputRepresentationV0> {

    private static final long serialVersionUID = 5013684034273898165L;

    private StatementOutputRepresentationSerializerV0() {
        super(StatementOutputRepresentationV0.class);
    }

    @Override
    public void serialize(final StatementOutputRepresentationV0 value,
                          final JsonGenerator gen,
                          final SerializerProvider provider) throws IOException {
        // The clock starts before any result is pulled, so the duration covers fetching and
        // writing every result, since rows are read lazily while serialized.
        var start = Instant.now();
        gen.writeStartObject();
        gen.writeArrayFieldStart("results");
        while (value.hasNext()) {
            gen.writeObject(value.next());
        }
        gen.writeEndArray();

        var duration = Duration.between(start, Instant.now()).toMillis();
        // Stats follow the results because the duration is known only after the loop ends.
        var executionStats = new ExecutionStatsRepresentation(value.getQuery(), start, duration);
        gen.writeObjectField("stats", executionStats);

        gen.writeEndObject();
    }
}
