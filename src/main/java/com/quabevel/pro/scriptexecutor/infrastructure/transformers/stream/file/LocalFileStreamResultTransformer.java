/*
 * Writes the query results to the destination described by the file options, then writes a
 * serialized summary to the caller's output stream. The summary carries a success message, the
 * original script, the start time and the duration. The stream observer provider is built from the
 * options alone, so outputStream never receives the rows. The result processor depends on
 * compression: one writer per result set when uncompressed, otherwise the single-output processor.
 * The returned value is the row count that the processor reports.
 */
package com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.file;

import com.quabevel.pro.execution.common.api.ScriptResultSerializer;
import com.quabevel.pro.execution.common.api.TimeZoneService;
import com.quabevel.pro.execution.common.api.representations.ExecutionStatsRepresentation;
import com.quabevel.pro.execution.common.api.representations.FileCompression;
import com.quabevel.pro.execution.common.api.representations.FileOptions;
import com.quabevel.pro.execution.common.api.representations.MessageType;
import com.quabevel.pro.execution.common.api.representations.OutputMessageRepresentation;
import com.quabevel.pro.execution.common.api.representations.ProviderQueryResultRepresentation;
import com.quabevel.pro.execution.common.api.representations.ScriptResultRepresentation;
import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.QueryExecutionOptions;
import com.quabevel.pro.scriptexecutor.core.ResultTransformer;
import com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.file.observers.FileResultWriterProvider;
import com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.file.observers.LocalStreamObserverProviderProvider;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.OutputStream;
import java.time.Duration;
import java.time.Instant;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LocalFileStreamResultTransformer implements ResultTransformer<Long> {
    private static final Logger log = LoggerFactory.getLogger(LocalFileStreamResultTransformer.class);
    private final DataProvider dataProvider;
    private final AbortedSource ctx;
    private final FileOptions fileOptions;
    private final OutputStream outputStream;
    private final String originalScript;
    private final ScriptResultSerializer resultSerializer;

    private final TimeZoneService timeZoneService;

    public LocalFileStreamResultTransformer(final DataProvider dataProvider,
                                            final OutputStream outputStream,
                                            final AbortedSource ctx,
                                            final FileOptions fileOptions,
                                            final String originalScript,
                                            final ObjectMapper objectMapper,
                                            final TimeZoneService timeZoneService) {

        this.dataProvider = dataProvider;
        this.fileOptions = fileOptions;
        this.ctx = ctx;
        this.outputStream = outputStream;
        this.originalScript = originalScript;
        this.resultSerializer = new ScriptResultSerializer(objectMapper);
        this.timeZoneService = timeZoneService;
    }

    @Override
    public Long transform(List<String> queries) {
        // Built from the file options only, so the destination comes entirely from fileOptions and
        // not from outputStream.
        var streamObserverProvider = new LocalStreamObserverProviderProvider(fileOptions);
        ValueProcessorProvider valueProcessorProvider = new ValueProcessorProvider(fileOptions, timeZoneService);
        JdbcColumnTypeFixerProvider columnTypeFixerProvider = new JdbcColumnTypeFixerProvider(fileOptions);
        var writerProvider = new FileResultWriterProvider(streamObserverProvider.get(), fileOptions);
        // The start time is taken before the queries run, so the reported duration covers
        // execution and writing together.
        var start = Instant.now();

        // Both the value processor and the column-type fixer come from the file options, so CSV
        // and Parquet get different handling of values and column types.
        var executionOptions = new QueryExecutionOptions(0, false, true, true, valueProcessorProvider.get(), columnTypeFixerProvider.get());
        var statementResultIterator = dataProvider.getResults(queries, executionOptions, ctx);
        var rowNumber = getResultProcessor().process(statementResultIterator, writerProvider);
        var result = getMessageResult(rowNumber, start);
        // This is reached only after processing returns normally. If process throws, nothing is
        // serialized and the exception propagates to the caller.
        resultSerializer.serialize(result, outputStream);
        return rowNumber;
    }

    /**
     * Without compression, MultipleOutputResultProcessor asks the writer provider for a new writer
     * for each result set. Any compression routes everything through SingleOutputResultProcessor
     * instead.
     */
    private ResultProcessor getResultProcessor() {
        return fileOptions.getCompression() == FileCompression.NONE
                ? new MultipleOutputResultProcessor()
                : new SingleOutputResultProcessor();
    }

    private ScriptResultRepresentation getMessageResult(Long rowNumber, Instant start) {
        // Measured when the summary is built, so serialization time is not included.
        var duration = Duration.between(start, Instant.now()).toMillis();
        // Example: a count of 1 gives "1 row was written in total to path '…'", while 0 or 5 use
        // "rows were".
        var placeholder = rowNumber == 1 ? "row was" : "rows were";
        var executionStats = new ExecutionStatsRepresentation(originalScript, start, duration);
        var msg = String.format("%s %s written in total to path '%s'", rowNumber, placeholder, fileOptions.getPath());
        var res = new ProviderQueryResultRepresentation(List.of(new OutputMessageRepresentation(MessageType.SUCCESS, msg)),
                List.of(), List.of(), rowNumber, false);
        return new ScriptResultRepresentation(executionStats, List.of(res));
    }
}
