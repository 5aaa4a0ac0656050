/*
 * Turns a stream of CSV or JSON records into a Recordset. It picks a format-specific record
 * reader, caps it at MAX_RECORDS and pumps it through the executor record transformer into a
 * RecordsetRecordWriter. That writer hands its result back through an AtomicReference. One
 * ExecutorContext is created per call and shared by the reader and the writer, and CSV input has
 * that context prefilled as a projection result. The input stream is closed when read returns, and
 * data or I/O failures are rethrown as QuabevelScriptSerializationException.
 */
package com.quabevel.script.api.execution.sql;

import com.quabevel.pro.dataio.api.DataIOException;
import com.quabevel.pro.dataio.api.LimitedRecordReader;
import com.quabevel.pro.dataio.api.RecordReader;
import com.quabevel.pro.execution.common.api.ExecutionResultKind;
import com.quabevel.pro.execution.common.api.ExecutorContext;
import com.quabevel.pro.execution.common.api.ExecutorRecordTransformer;
import com.quabevel.pro.execution.common.api.representations.ExecutionStatsRepresentation;
import com.quabevel.pro.processor.api.FileProcessorService;
import com.quabevel.pro.processor.api.reader.CsvRecordReader;
import com.quabevel.pro.scriptexecutor.infrastructure.reader.JsonRecordReader;
import com.quabevel.script.api.QuabevelScriptSerializationException;
import com.quabevel.script.api.execution.Recordset;
import com.quabevel.script.api.execution.RecordsetReader;
import com.quabevel.script.api.execution.RecordsetSchema;
import com.fasterxml.jackson.databind.ObjectMapper;

import jakarta.inject.Inject;

import java.io.IOException;
import java.io.InputStream;
import java.time.Instant;
import java.util.concurrent.atomic.AtomicReference;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class PlatformPluginRecordsetReaderAdapter implements RecordsetReader {

    /**
     * Applied twice, once by the LimitedRecordReader wrapper and once by the format reader itself,
     * so the caps must agree for the limit to be consistent.
     */
    private static final int MAX_RECORDS = 1000;

    private final ObjectMapper objectMapper;
    private final ExecutorRecordTransformer executorRecordTransformer;
    private final FileProcessorService fileProcessorService;

    @Inject
    public PlatformPluginRecordsetReaderAdapter(
            ObjectMapper objectMapper,
            ExecutorRecordTransformer executorRecordTransformer,
            FileProcessorService fileProcessorService) {
        this.objectMapper = objectMapper;
        this.executorRecordTransformer = executorRecordTransformer;
        this.fileProcessorService = fileProcessorService;
    }

    @Override
    public Recordset read(
            InputStream inputStream,
            @Nullable RecordsetSchema schema,
            @Nullable String query,
            @Nullable SourceFormat sourceFormat) {
        // Closing the caller's stream here means read owns it on every exit path, including a
        // thrown exception.
        try (inputStream) {
            ExecutorContext context = new ExecutorContext();
            // A local variable cannot be assigned from the method reference passed to the writer,
            // so this holder receives the value the writer last passes to set.
            AtomicReference<Recordset> r = new AtomicReference<>();

            try (var reader = new LimitedRecordReader(
                            createReader(inputStream, schema, query, sourceFormat, context),
                            MAX_RECORDS,
                            () -> false);
                    var writer = new RecordsetRecordWriter(r::set, context)) {
                executorRecordTransformer.transform(reader, writer);
            }
            // Read only after the try-with-resources block has closed both reader and writer, so a
            // value the writer sets while closing is still picked up.
            return r.get();
        } catch (DataIOException | IOException e) {
            throw new QuabevelScriptSerializationException(
                    "Unexpected error during results fetching: " + e.getMessage(), e);
        }
    }

    @Nonnull
    private RecordReader createReader(
            InputStream inputStream,
            @Nullable RecordsetSchema schema,
            @Nullable String query,
            @Nullable SourceFormat sourceFormat,
            ExecutorContext context)
            throws IOException {
        // The explicit case null makes a missing format fall back to JSON instead of throwing
        // NullPointerException, as a pattern switch without it would.
        return switch (sourceFormat) {
            case CSV -> {
                // Only the CSV branch prepares the context before the reader is built; the JSON
                // reader instead receives the context as an argument.
                applyProjectionContext(context, query);
                yield new CsvRecordReader(
                        fileProcessorService,
                        inputStream,
                        RecordsetSchemaToCanonicalConverter.convert(schema),
                        MAX_RECORDS);
            }
            case JSON -> new JsonRecordReader(objectMapper, inputStream, context, MAX_RECORDS);
            case null -> new JsonRecordReader(objectMapper, inputStream, context, MAX_RECORDS);
        };
    }

    /**
     * Clears update count, columns and the limit flag so the shared context describes a fresh
     * projection result. Stats are added only when a query is known, stamped with the current
     * instant and a zero count.
     */
    private static void applyProjectionContext(ExecutorContext context, @Nullable String query) {
        context.setResultKind(ExecutionResultKind.PROJECTION);
        context.setUpdateCount(null);
        context.setColumns(null);
        context.setLimitReached(false);
        if (query != null) {
            context.setStats(new ExecutionStatsRepresentation(query, Instant.now(), 0L));
        }
    }
}
