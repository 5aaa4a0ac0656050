/*
 * Writes a JSON object holding a "result" object and a "stats" object with the start time, finish
 * time and duration. One overload runs the caller's body writer and takes the finish time after it
 * returns. The other writes an empty result with the times it is given.
 */
package com.quabevel.pro.execution.common.api;

import com.fasterxml.jackson.core.JsonGenerator;
import com.pivovarit.function.ThrowingConsumer;

import java.io.IOException;
import java.time.Duration;
import java.time.Instant;

public final class ExternalScriptOutputWriter {

    private ExternalScriptOutputWriter() {
    }

    public static void writeEnvelope(JsonGenerator gen, Instant startedAt,
                                     ThrowingConsumer<JsonGenerator, IOException> resultBodyWriter) throws IOException {

        gen.writeStartObject();
        writeResult(gen, resultBodyWriter);
        // The finish time is taken after the body is written, so the duration includes the time
        // spent writing it.
        writeStats(gen, startedAt, Instant.now());
        gen.writeEndObject();
    }

    public static void writeEnvelope(JsonGenerator gen, Instant startedAt, Instant finishedAt) throws IOException {

        gen.writeStartObject();
        // The empty body produces "result": {}.
        writeResult(gen, g -> {
        });
        writeStats(gen, startedAt, finishedAt);
        gen.writeEndObject();
    }

    private static void writeResult(JsonGenerator gen,
                                    ThrowingConsumer<JsonGenerator, IOException> resultBodyWriter) throws IOException {
        gen.writeObjectFieldStart("result");
        resultBodyWriter.accept(gen);
        gen.writeEndObject();
    }

    private static void writeStats(JsonGenerator gen, Instant startedAt, Instant finishedAt) throws IOException {
        gen.writeObjectFieldStart("stats");
        gen.writeFieldName("started_at");
        // writeObject needs the generator to have a codec that can serialize Instant, and that
        // codec decides the output format.
        gen.writeObject(startedAt);
        gen.writeFieldName("finished_at");
        gen.writeObject(finishedAt);
        // Example: 10:00:00.000 to 10:00:01.250 gives 1250; the value is negative if the finish
        // time is before the start time.
        gen.writeNumberField("duration_ms", Duration.between(startedAt, finishedAt).toMillis());
        gen.writeEndObject();
    }
}
