/*
 * Writes at most one result set as a single JSON document, created lazily on the first write. That
 * first write opens the root and "result" objects, writes a "columns" array of name/type pairs and
 * opens the "data" array. Each record then becomes one JSON array of its values, and batches
 * carrying another schema id are dropped with a warning. close ends the data array, writes timing
 * stats, finishes the document and closes both the generator and the stream.
 */
package com.quabevel.pro.scriptexecutor.infrastructure.writer;

import com.quabevel.pro.dataio.api.DataRecord;
import com.quabevel.pro.dataio.api.RecordBatch;
import com.quabevel.pro.dataio.api.RecordSchema;
import com.quabevel.pro.dataio.api.RecordSchemaColumn;
import com.quabevel.pro.dataio.api.RecordWriter;
import com.quabevel.pro.dataio.api.SourceDataType;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.time.Duration;
import java.time.Instant;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Streams query results directly to an OutputStream in JSON format.
 *
 * JSON format:
 * {
 * "result": {
 * "columns": [{"name": "column1", "type": "VARCHAR"}, {"name": "column2",
 * "type": "INTEGER"}],
 * "data": [
 * ["value1", 123],
 * ["value2", 456]
 * ],
 * "stats": {
 * "started_at": 1234567890,
 * "finished_at": 1234567890,
 * "duration_ms": 100
 * }
 * }
 * }
 */
public final class ExternalJsonRecordWriter implements RecordWriter {

    private static final Logger log = LoggerFactory.getLogger(ExternalJsonRecordWriter.class);

    private final ObjectMapper objectMapper;
    private final OutputStream outputStream;

    /**
     * Captured at construction, so the reported duration covers the writer's whole lifetime, not
     * only the writing of rows.
     */
    private final Instant startTime;

    /**
     * Created on the first write; it stays null when no batch ever arrives.
     */
    private JsonGenerator generator;
    private boolean initialized;
    private boolean segmentOpen;
    private boolean completed;
    private String currentSchemaId;

    public ExternalJsonRecordWriter(ObjectMapper objectMapper, OutputStream outputStream) {
        this.startTime = Instant.now();
        this.objectMapper = objectMapper;
        this.outputStream = outputStream;
    }

    private void initialize() {
        if (initialized) {
            return;
        }
        try {
            // Taken from the mapper's factory so that writeObject can serialize values through the
            // same mapper.
            this.generator = objectMapper.getFactory().createGenerator(outputStream);
            generator.writeStartObject();
            generator.writeFieldName("result");
            generator.writeStartObject();
            initialized = true;
        } catch (IOException ex) {
            throw new UncheckedIOException("Failed to initialize external JSON writer", ex);
        }
    }

    private void startNewSegment(RecordSchema schema) {
        try {
            if (!initialized) {
                initialize();
            }
            writeColumns(schema);
            generator.writeArrayFieldStart("data");
            segmentOpen = true;
        } catch (IOException ex) {
            throw new UncheckedIOException("Failed to start segment in external JSON writer", ex);
        }
    }

    @Override
    public void write(RecordBatch recordBatch) {
        RecordSchema schema = recordBatch.getSchema();
        String schemaId = schema.id();

        // Only the first schema opens a segment; later batches with the same id append to the same
        // data array.
        if (currentSchemaId == null) {
            startNewSegment(schema);
            currentSchemaId = schemaId;
        } else if (!schemaId.equals(currentSchemaId)) {
            log.warn("Dropping additional result set {} — external JSON format only supports a single result", schemaId);
            return;
        }

        // An empty first batch still produces the columns and an empty data array.
        if (recordBatch.getRecordCount() == 0) {
            return;
        }

        try {
            var records = recordBatch.getRecords();
            var recordCount = recordBatch.getRecordCount();
            for (int i = 0; i < recordCount; i++) {
                // Each values array is serialized as one JSON array, such as ["value1", 123]; how
                // each element appears depends on the mapper's configuration.
                generator.writeObject(records[i].values());
            }
        } catch (IOException ex) {
            throw new UncheckedIOException("Failed to write record batch", ex);
        }
    }

    private void endCurrentSegment() {
        try {
            generator.writeEndArray();
            generator.writeEndObject();
            // Clearing the flag keeps close from ending the same arrays twice.
            segmentOpen = false;
        } catch (IOException ex) {
            throw new UncheckedIOException("Failed to end segment in external JSON writer", ex);
        }
    }

    @Override
    public void close() throws IOException {
        if (completed) {
            return;
        }
        // Marked complete before any writing, so a failed close is not retried.
        completed = true;
        try {
            if (segmentOpen) {
                endCurrentSegment();
            }
            // When no batch was ever written, nothing reaches the stream, and only the stream
            // itself is closed.
            if (initialized) {
                writeStats();
                generator.writeEndObject(); // result
                generator.flush();
            }
        } finally {
            try {
                // The generator is closed only when it exists and is still open, while the stream
                // is closed in an inner finally either way.
                if (generator != null && !generator.isClosed()) {
                    generator.close();
                }
            } finally {
                outputStream.close();
            }
        }
    }

    private void writeColumns(RecordSchema schema) throws IOException {
        generator.writeArrayFieldStart("columns");
        for (RecordSchemaColumn column : schema.columns()) {
            generator.writeStartObject();
            generator.writeStringField("name", column.columnName());
            generator.writeStringField("type", resolveTypeName(column));
            generator.writeEndObject();
        }
        generator.writeEndArray();
    }

    private static String resolveTypeName(RecordSchemaColumn column) {
        SourceDataType sourceType = column.sourceDataType();
        // The column's source data type name is used when present; otherwise the canonical value
        // type name is used.
        if (sourceType != null) {
            return sourceType.name();
        }
        return column.valueType().type().name();
    }

    private void writeStats() throws IOException {
        var finish = Instant.now();
        generator.writeFieldName("stats");
        generator.writeStartObject();
        // Both instants are written through the mapper, so their form depends on its Instant
        // handling. duration_ms is the whole number of milliseconds between construction and
        // close.
        generator.writeObjectField("started_at", startTime);
        generator.writeObjectField("finished_at", finish);
        generator.writeNumberField("duration_ms", Duration.between(startTime, finish).toMillis());
        generator.writeEndObject();
    }
}
