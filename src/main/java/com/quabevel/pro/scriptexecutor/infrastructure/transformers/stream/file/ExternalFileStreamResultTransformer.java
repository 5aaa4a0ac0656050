/*
 * Runs the queries through the data provider and returns the count reported by
 * SingleOutputResultProcessor, which hands the statement results to writers bound to the caller's
 * output stream. Providers are built fresh on each call, while the output stream stays owned by
 * the caller and is never closed here.
 */
package com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.file;

import com.quabevel.pro.execution.common.api.representations.FileOptions;
import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.QueryExecutionOptions;
import com.quabevel.pro.scriptexecutor.core.ResultTransformer;
import com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.file.observers.ExternalStreamObserverProvider;
import com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.file.observers.FileResultWriterProvider;

import java.io.OutputStream;
import java.util.List;

public class ExternalFileStreamResultTransformer implements ResultTransformer<Long> {

    private final DataProvider dataProvider;
    private final OutputStream output;
    private final AbortedSource ctx;
    private final FileOptions fileOptions;

    public ExternalFileStreamResultTransformer(final DataProvider dataProvider,
                                               final OutputStream output,
                                               final AbortedSource ctx,
                                               final FileOptions fileOptions) {
        this.dataProvider = dataProvider;
        this.output = output;
        this.ctx = ctx;
        this.fileOptions = fileOptions;
    }

    @Override
    public Long transform(List<String> queries) {
        // Every writer the writer provider creates reaches the caller's stream through this
        // observer provider, so the stream holds the written rows themselves and no summary.
        var streamObserverProvider = new ExternalStreamObserverProvider(output);
        var writerProvider = new FileResultWriterProvider(streamObserverProvider, fileOptions);
        var columnTypeFixerProvider = new JdbcColumnTypeFixerProvider(fileOptions);
        var resultProcessor = new SingleOutputResultProcessor();

        // No value processor is supplied here (null), unlike the other two transformers. The
        // column-type fixer depends on the file type: null for CSV and an identity mapping for
        // Parquet.
        var executionOptions = new QueryExecutionOptions(0, false, true, true, null, columnTypeFixerProvider.get());
        var statementResultIterator = dataProvider.getResults(queries, executionOptions, ctx);
        return resultProcessor.process(statementResultIterator, writerProvider);
    }
}
