/*
 * Runs a list of queries and streams their combined results, formatted according to FileOptions,
 * into the given OutputStream, returning the total row count. Each transform call builds the chain
 * anew: a stream observer provider over the output, a file writer provider over that, and a value
 * processor and column type fixer chosen from the same options, which go into the
 * QueryExecutionOptions. The DataProvider then yields one SqlResultIterator for all queries, and
 * SingleOutputResultProcessor drains it into one writer, so every query's rows land in the same
 * output.
 */
package com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.file;

import com.quabevel.pro.execution.common.api.TimeZoneService;
import com.quabevel.pro.execution.common.api.representations.FileOptions;
import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.QueryExecutionOptions;
import com.quabevel.pro.platform.commonapi.query.execution.reader.SqlResultIterator;
import com.quabevel.pro.scriptexecutor.core.ResultTransformer;
import com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.file.observers.FileResultWriterProvider;
import com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.file.observers.TransmittedStreamObserverProvider;

import java.io.OutputStream;
import java.util.List;

/**
 * Transformer that allows to transmit binary stream of formatted data depending on implemented file formats
 */
public class TransmittedFileStreamResultTransformer implements ResultTransformer<Long> {

    private final DataProvider dataProvider;
    private final OutputStream output;
    /**
     * Passed unchanged to DataProvider.getResults along with the queries.
     */
    private final AbortedSource ctx;
    private final FileOptions fileOptions;
    private final TimeZoneService timeZoneService;

    public TransmittedFileStreamResultTransformer(
            final DataProvider dataProvider,
            final OutputStream output,
            final AbortedSource ctx,
            final FileOptions fileOptions,
            final TimeZoneService timeZoneService) {

        this.dataProvider = dataProvider;
        this.output = output;
        this.ctx = ctx;
        this.fileOptions = fileOptions;
        this.timeZoneService = timeZoneService;
    }

    @Override
    public Long transform(final List<String> queries) {

        final TransmittedStreamObserverProvider  streamObserverProvider = new TransmittedStreamObserverProvider(output, fileOptions);
        final FileResultWriterProvider  writerProvider = new FileResultWriterProvider(streamObserverProvider, fileOptions);

        // For CSV the value processor is null, for PARQUET it is a processor bound to the time
        // zone service.
        final ValueProcessorProvider valueProcessorProvider = new ValueProcessorProvider(fileOptions, timeZoneService);
        final JdbcColumnTypeFixerProvider columnTypeFixerProvider = new JdbcColumnTypeFixerProvider(fileOptions);

        final SingleOutputResultProcessor resultProcessor = new SingleOutputResultProcessor();

        final QueryExecutionOptions executionOptions = new QueryExecutionOptions(0, false, true, true,
                valueProcessorProvider.get(), columnTypeFixerProvider.get());

        // process takes ownership of this iterator: it closes it when done and cancels it if
        // writing fails.
        final SqlResultIterator statementResultIterator = dataProvider.getResults(queries, executionOptions, ctx);

        return resultProcessor.process(statementResultIterator, writerProvider);
    }
}
