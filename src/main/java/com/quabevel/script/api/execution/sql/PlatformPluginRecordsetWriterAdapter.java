/*
 * Serializes a Recordset into an in-memory byte stream in the requested target format. A
 * RecordsetRecordReader capped at MAX_RECORDS feeds the executor record transformer, which writes
 * through a RecordWriter chosen by matching on the TargetFormat subtype. Reader and internal or
 * CSV writers share one ExecutorContext. The whole output is buffered before it is returned, and
 * data or I/O failures become QuabevelScriptSerializationException.
 */
package com.quabevel.script.api.execution.sql;

import com.quabevel.pro.dataio.api.DataIOException;
import com.quabevel.pro.dataio.api.RecordWriter;
import com.quabevel.pro.execution.common.api.ExecutorContext;
import com.quabevel.pro.execution.common.api.ExecutorRecordTransformer;
import com.quabevel.pro.execution.common.api.representations.CsvFileOptions;
import com.quabevel.pro.execution.common.api.representations.FileCompression;
import com.quabevel.pro.scriptexecutor.infrastructure.writer.ArrowRecordWriter;
import com.quabevel.pro.scriptexecutor.infrastructure.writer.CsvRecordWriter;
import com.quabevel.pro.scriptexecutor.infrastructure.writer.ExternalArrowRecordWriter;
import com.quabevel.pro.scriptexecutor.infrastructure.writer.ExternalJsonRecordWriter;
import com.quabevel.pro.scriptexecutor.infrastructure.writer.JsonRecordWriter;
import com.quabevel.script.api.QuabevelScriptSerializationException;
import com.quabevel.script.api.execution.Recordset;
import com.fasterxml.jackson.databind.ObjectMapper;

import jakarta.inject.Inject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import javax.annotation.Nullable;

public class PlatformPluginRecordsetWriterAdapter implements com.quabevel.script.api.execution.RecordsetWriter {

    private static final int MAX_RECORDS = 1000;

    private final ExecutorRecordTransformer executorRecordTransformer;
    private final ObjectMapper objectMapper;

    @Inject
    public PlatformPluginRecordsetWriterAdapter(
            ExecutorRecordTransformer executorRecordTransformer,
            com.fasterxml.jackson.databind.ObjectMapper objectMapper) {
        this.executorRecordTransformer = executorRecordTransformer;
        this.objectMapper = objectMapper;
    }

    @Override
    public InputStream write(Recordset recordset, TargetFormat targetFormat) {
        try {
            Recordset.RecordsetMeta metadata = recordset.metadata();
            // Metadata is optional; without it the query stays null and is replaced by an empty
            // string in createWriter.
            String query = metadata != null ? metadata.query() : null;
            ExecutorContext context = new ExecutorContext();
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

            // Resources close in reverse order, so the writer is closed before the reader, and
            // both are closed before the buffer is copied below, letting any bytes flushed on
            // close reach the output.
            try (var reader = new RecordsetRecordReader(recordset, context, MAX_RECORDS);
                    var writer = createWriter(outputStream, targetFormat, query, context)) {
                executorRecordTransformer.transform(reader, writer);
            }
            // The buffer is copied only now, after the try block, so the returned stream holds the
            // complete output.
            return new ByteArrayInputStream(outputStream.toByteArray());
        } catch (DataIOException | IOException e) {
            throw new QuabevelScriptSerializationException(
                    "Unexpected error during results serialization", e);
        }
    }

    private RecordWriter createWriter(
            ByteArrayOutputStream outputStream,
            TargetFormat targetFormat,
            @Nullable String query,
            @Nullable ExecutorContext context) {

        // Only the internal Arrow and JSON writers take a query, and they receive an empty string
        // rather than null.
        String safeQuery = query != null ? query : "";

        // This type-pattern switch has no default, so it compiles only while these cases cover
        // every TargetFormat subtype; a new subtype must get a case here. The external writers get
        // neither query nor context.
        return switch (targetFormat) {
            case InternalArrowFormat format -> new ArrowRecordWriter(outputStream, safeQuery, context);
            case InternalJsonFormat format ->
                    new JsonRecordWriter(objectMapper, outputStream, safeQuery, context);
            case ExternalJsonFormat format -> new ExternalJsonRecordWriter(objectMapper, outputStream);
            case ExternalArrowFormat format -> new ExternalArrowRecordWriter(outputStream);
            case CsvFormat csvFormat ->
                    new CsvRecordWriter(outputStream, convertCsvFileOpts(csvFormat.csvOptions()), context);
        };
    }

    private static CsvFileOptions convertCsvFileOpts(
            @Nullable CsvFormat.CsvOptions csvOpts) {
        if (csvOpts != null) {
            // Charset is fixed to UTF-8 and compression to none; the remaining options come from
            // the caller's CsvOptions, with the header case mapped separately.
            return new CsvFileOptions.CsvFileOptionsHolder(
                    "",
                    null,
                    false,
                    csvOpts.includeHeader(),
                    StandardCharsets.UTF_8,
                    FileCompression.NONE,
                    csvOpts.fieldDelimiter(),
                    csvOpts.nullValue(),
                    csvOpts.quoteChar(),
                    csvOpts.rowDelimiter(),
                    csvOpts.escapeChar(),
                    mapHeaderCaseStrategy(csvOpts.headerCaseStrategy()));
        }
        // IllegalArgumentException is not one of the exceptions write catches, so it reaches the
        // caller unwrapped.
        throw new IllegalArgumentException("CsvFormat requires non-null CsvOptions");
    }

    /**
     * Maps the script-side header case enum by name onto the platform enum. A null strategy throws
     * NullPointerException, because an enum switch without a null case rejects null.
     */
    private static com.quabevel.pro.execution.common.api.representations.HeaderCaseStrategy
            mapHeaderCaseStrategy(CsvFormat.HeaderCaseStrategy strategy) {
        return switch (strategy) {
            case LOWERCASE ->
                    com.quabevel.pro.execution.common.api.representations.HeaderCaseStrategy.LOWERCASE;
            case UPPERCASE ->
                    com.quabevel.pro.execution.common.api.representations.HeaderCaseStrategy.UPPERCASE;
            case PRESERVE ->
                    com.quabevel.pro.execution.common.api.representations.HeaderCaseStrategy.PRESERVE;
        };
    }
}
