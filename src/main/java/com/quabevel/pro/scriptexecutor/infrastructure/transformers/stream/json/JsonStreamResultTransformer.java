/*
 * Streams the rows of a list of queries to JSON by pairing a JDBC-backed record reader with a JSON
 * record writer and handing both to an injected record transformer, whose returned count becomes
 * the result. Reader and writer share one ExecutorContext created for each transform call. The row
 * limit and values-as-string setting from the execution options are fixed into provider query
 * options once, at construction.
 */
package com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.json;

import com.quabevel.pro.execution.common.api.ExecutionException;
import com.quabevel.pro.execution.common.api.ExecutorContext;
import com.quabevel.pro.execution.common.api.ExecutorRecordTransformer;
import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.QueryExecutionOptions;
import com.quabevel.pro.scriptexecutor.api.ExecutionOptions;
import com.quabevel.pro.scriptexecutor.core.ResultTransformer;
import com.quabevel.pro.scriptexecutor.infrastructure.reader.JdbcRecordReader;
import com.quabevel.pro.scriptexecutor.infrastructure.writer.JsonRecordWriter;
import com.fasterxml.jackson.databind.ObjectMapper;

import jakarta.inject.Inject;

import java.io.OutputStream;
import java.util.List;

import javax.annotation.Nonnull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JsonStreamResultTransformer implements ResultTransformer<Long> {
    private static final Logger log = LoggerFactory.getLogger(JsonStreamResultTransformer.class);

    @Nonnull
    private final DataProvider dataProvider;
    @Nonnull
    private final OutputStream outputStream;
    @Nonnull
    private final AbortedSource abortedSource;
    @Nonnull
    private final QueryExecutionOptions options;
    @Nonnull
    private final String originalScript;
    @Nonnull
    private final ObjectMapper objectMapper;
    @Nonnull
    private final ExecutorRecordTransformer transformationService;

    @Inject
    public JsonStreamResultTransformer(@Nonnull final DataProvider dataProvider,
                                       @Nonnull final OutputStream outputStream,
                                       @Nonnull final AbortedSource abortedSource,
                                       @Nonnull final ExecutionOptions options,
                                       @Nonnull final String originalScript,
                                       @Nonnull final ObjectMapper objectMapper,
                                       @Nonnull final ExecutorRecordTransformer transformationService) {
        this.dataProvider = dataProvider;
        this.outputStream = outputStream;
        this.abortedSource = abortedSource;
        // Only the row limit and values-as-string flag come from the caller; the other four
        // arguments are the same for every instance of this transformer.
        this.options = new QueryExecutionOptions(
            options.getRowLimit(),
            options.isValuesAsString(),
            true,
            false,
            null,
            null);
        this.originalScript = originalScript;
        this.objectMapper = objectMapper;
        this.transformationService = transformationService;
    }

    @Override
    public Long transform(List<String> queries) {
        // A new context for each call keeps one transform from seeing another's context; the same
        // instance goes to both reader and writer, so they share whatever it holds for this call.
        final ExecutorContext context = new ExecutorContext();
        // Try-with-resources closes the writer first and then the reader, also when the
        // transformation throws; the value 1000 is passed to the reader as given.
        try (final JdbcRecordReader reader = new JdbcRecordReader(
                dataProvider,
                abortedSource,
                queries,
                options,
                context,
                1000);
            final JsonRecordWriter writer = new JsonRecordWriter(objectMapper,
                outputStream,
                originalScript,
                context)) {
            // The abort check is passed as a method reference, so it is evaluated whenever the
            // transformation calls it rather than read once here.
            return transformationService.transform(reader, writer, abortedSource::isAborted);
        } catch (final Exception ex) {
            // Any exception, including one thrown while closing the writer or reader, is rethrown
            // as an ExecutionException built from it.
            throw ExecutionException.buildFromThrowable(ex);
        }
    }
}
