/*
 * Serializes a statement output as an object holding a results array, filled by pulling each
 * statement result in turn. It then writes stats with the query, the start time and the elapsed
 * milliseconds.
 */
package com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.json.serializers;

import com.quabevel.pro.execution.common.api.representations.ExecutionStatsRepresentation;
import com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.json.result.StatementOutputRepresentation;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.ser.std.StdSerializer;

import java.io.IOException;
import java.time.Duration;
import java.time.Instant;

public final class StatementOutputRepresentationSerializer extends StdSerializer<StatementOutputRepresentation> {

    private static final long serialVersionUID = 5013684034273898165L;

    private StatementOutputRepresentationSerializer() {
        super(StatementOutputRepresentation.class);
    }

    @Override
    public void serialize(StatementOutputRepresentation value, JsonGenerator gen, SerializerProvider provider) throws IOException {
        // Timing starts before anything is written, so the duration covers pulling and writing
        // every result.
        final var start = Instant.now();
        gen.writeStartObject();

        gen.writeArrayFieldStart("results");
        while (value.hasNext()) {
            gen.writeObject(value.next());
        }
        gen.writeEndArray();

        // Measured only after the results array closes, because writing the stats earlier would
        // leave the streaming time out.
        final long duration = Duration.between(start, Instant.now()).toMillis();
        final ExecutionStatsRepresentation executionStats = new ExecutionStatsRepresentation(value.getQuery(), start, duration);
        gen.writeObjectField("stats", executionStats);

        gen.writeEndObject();
    }
}
