/*
 * Writes query results to an object store, first into a temporary object, then copies that object
 * onto the target name once processing has finished and the abort check has passed.
 * ObjectStoreService supplies the temp and target names, the overwrite check, the copy and the
 * delete. getOutputStreamObserver opens a new temporary upload stream each time the CSV or Parquet
 * observer provider asks for one. The caller's output stream receives only the serialized summary,
 * written after the copy. After statement results are obtained, the temporary object is deleted in
 * a finally block whether the run succeeds or fails.
 */
package com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.file;

import com.quabevel.pro.execution.common.api.ScriptResultSerializer;
import com.quabevel.pro.execution.common.api.TimeZoneService;
import com.quabevel.pro.execution.common.api.representations.ExecutionStatsRepresentation;
import com.quabevel.pro.execution.common.api.representations.FileOptions;
import com.quabevel.pro.execution.common.api.representations.MessageType;
import com.quabevel.pro.execution.common.api.representations.OutputMessageRepresentation;
import com.quabevel.pro.execution.common.api.representations.ProviderQueryResultRepresentation;
import com.quabevel.pro.execution.common.api.representations.ScriptResultRepresentation;
import com.quabevel.pro.externalfs.api.ExternalFileSystemManager;
import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.QueryExecutionOptions;
import com.quabevel.pro.scriptexecutor.core.ResultTransformer;
import com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.file.csv.CsvStreamObserverProvider;
import com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.file.observers.FileResultWriterProvider;
import com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.file.observers.OutputStreamObserver;
import com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.file.observers.UnboundedStreamHolder;
import com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.file.parquet.ParquetStreamObserverProvider;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.OutputStream;
import java.time.Duration;
import java.time.Instant;
import java.util.List;
import java.util.function.Supplier;

public class ObjectStoreFileStreamResultTransformer implements ResultTransformer<Long> {
    private final DataProvider dataProvider;
    private final OutputStream output;
    private final AbortedSource ctx;
    private final FileOptions fileOptions;
    private final ScriptResultSerializer resultSerializer;
    private final String originalScript;

    private final TimeZoneService timeZoneService;

    private final ExternalFileSystemManager externalFileSystemManager;

    public ObjectStoreFileStreamResultTransformer(final DataProvider dataProvider,
                                                  final OutputStream output,
                                                  final AbortedSource ctx,
                                                  final FileOptions fileOptions,
                                                  final String originalScript,
                                                  final ObjectMapper objectMapper,
                                                  final TimeZoneService timeZoneService,
                                                  final ExternalFileSystemManager externalFileSystemManager) {

        this.dataProvider = dataProvider;
        this.output = output;
        this.ctx = ctx;
        this.fileOptions = fileOptions;
        this.originalScript = originalScript;
        this.timeZoneService = timeZoneService;
        this.externalFileSystemManager = externalFileSystemManager;
        this.resultSerializer = new ScriptResultSerializer(objectMapper);
    }

    @Override
    public Long transform(List<String> queries) {
        // Created per call, so the temp name, with its UTC-minute stamp, is fixed when transform
        // starts.
        var objectStoreService = new ObjectStoreService(fileOptions, externalFileSystemManager);
        // Every writer from this provider writes into the temporary object, never directly into
        // the target.
        var tempWriterProvider = new FileResultWriterProvider(getOutputStreamObserver(fileOptions, objectStoreService), fileOptions);
        final ValueProcessorProvider valueProcessorProvider = new ValueProcessorProvider(fileOptions, timeZoneService);
        final JdbcColumnTypeFixerProvider columnTypeFixerProvider = new JdbcColumnTypeFixerProvider(fileOptions);
        final var resultProcessor = new SingleOutputResultProcessor();

        // Taken before getResults, so the duration in the summary includes query execution.
        var start = Instant.now();

        final QueryExecutionOptions executionOptions = new QueryExecutionOptions(0, false, true, true, valueProcessorProvider.get(), columnTypeFixerProvider.get());
        final var statementResultIterator = dataProvider.getResults(queries, executionOptions, ctx);
        try {
            long rowNumber = resultProcessor.process(statementResultIterator, tempWriterProvider);
            // The summary is built before the abort check and the copy, so its duration leaves out
            // the copy.
            final ScriptResultRepresentation result = getMessageResult(rowNumber, start);
            // Placed between writing and copying, so the target is touched only by a run that gets
            // past this check.
            AbortedSource.checkAborted(ctx);
            // The target is written only here, by copying the finished temp object. Failed or
            // aborted runs therefore never leave a partial target.
            objectStoreService.copyTempToTarget();
            // The summary goes to the caller only after the copy has returned.
            resultSerializer.serialize(result, output);

            return rowNumber;
        } finally {
            // Runs after success as well, since the copy leaves the temp object in place.
            objectStoreService.deleteTemp();
        }
    }

    private ScriptResultRepresentation getMessageResult(final Long rowNumber, final Instant start) {
        var duration = Duration.between(start, Instant.now()).toMillis();
        // Example: 1 gives "1 row was written…", and any other count gives "rows were".
        var placeholder = rowNumber == 1 ? "row was" : "rows were";
        var executionStats = new ExecutionStatsRepresentation(originalScript, start, duration);
        var msg = String.format("%s %s written in total to path '%s'", rowNumber, placeholder, fileOptions.getPath());
        var result = new ProviderQueryResultRepresentation(List.of(new OutputMessageRepresentation(MessageType.SUCCESS, msg)),
                List.of(), List.of(), rowNumber, false);
        return new ScriptResultRepresentation(executionStats, List.of(result));
    }

    /**
     * Chooses the observer provider by file type. Both variants open the temp upload stream lazily
     * through uploadStream, wrapping it with the upload's error and close callbacks in an
     * UnboundedStreamHolder.
     */
    private static Supplier<OutputStreamObserver> getOutputStreamObserver(final FileOptions fileOptions,
                                                                          final ObjectStoreService objectStoreService) {

        return switch (fileOptions.getType()) {
            case CSV -> new CsvStreamObserverProvider(fileOptions, wrapper -> {
                final ExternalFileSystemManager.ExternalFileSystemOutputStream out = uploadStream(objectStoreService);
                // For CSV, the wrapper function supplied by the observer provider is applied to
                // the raw upload stream, and the holder keeps the wrapped stream.
                OutputStream stream = wrapper.apply(out.outputStream());
                return new UnboundedStreamHolder(stream, out.errorCallback(), out.closeCallback());
            });
            case PARQUET -> new ParquetStreamObserverProvider(fileOptions, () -> {
                final ExternalFileSystemManager.ExternalFileSystemOutputStream out = uploadStream(objectStoreService);
                // Parquet keeps the raw upload stream with no wrapper.
                return new UnboundedStreamHolder(out.outputStream(), out.errorCallback(), out.closeCallback());
            });
        };
    }

    private static ExternalFileSystemManager.ExternalFileSystemOutputStream uploadStream(ObjectStoreService objectStoreService) {
        // The overwrite check runs before every temp stream is opened. An existing target without
        // forceOverwrite therefore fails before any bytes are uploaded.
        objectStoreService.checkIfUploadAllowed();
        return objectStoreService.openUploadStreamTempFile();
    }

}
