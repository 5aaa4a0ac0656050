/*
 * Runs queries through the data provider and writes their results in Arrow format to one output
 * stream. The transform method wraps that stream in an external stream observer and feeds the
 * observer to a writer provider. It also builds query options from the row limit. A single-output
 * result processor then drives the returned statement iterator, using writers from that provider,
 * and its Long result is returned unchanged.
 */
package com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.arrow;

import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.QueryExecutionOptions;
import com.quabevel.pro.platform.commonapi.query.execution.reader.SqlResultIterator;
import com.quabevel.pro.scriptexecutor.api.ExecutionOptions;
import com.quabevel.pro.scriptexecutor.core.ResultTransformer;
import com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.file.SingleOutputResultProcessor;
import com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.file.observers.ExternalStreamObserverProvider;

import java.io.OutputStream;
import java.util.List;

import javax.annotation.Nonnull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class is responsible to get the results for queries and writes them into in Arrow format into {@link OutputStream}
 */
public class ArrowStreamResultTransformer implements ResultTransformer<Long> {

  private static final Logger log = LoggerFactory.getLogger(ArrowStreamResultTransformer.class);

  @Nonnull
  private final DataProvider dataProvider;

  @Nonnull
  private final OutputStream outputStream;

  @Nonnull
  private final AbortedSource abortedSource;

  @Nonnull
  private final ExecutionOptions executionOptions;

  public ArrowStreamResultTransformer(
          @Nonnull final DataProvider dataProvider,
          @Nonnull final OutputStream outputStream,
          @Nonnull final AbortedSource abortedSource,
          @Nonnull final ExecutionOptions executionOptions) {
    this.dataProvider = dataProvider;
    this.outputStream = outputStream;
    this.abortedSource = abortedSource;
    this.executionOptions = executionOptions;
  }

  @Override
  public Long transform(final List<String> queries) {
    final var streamObserverProvider = new ExternalStreamObserverProvider(outputStream);
    final var writerProvider = new ArrowStreamResultWriterProvider(streamObserverProvider);
    final var resultProcessor = new SingleOutputResultProcessor();

    // Only the row limit comes from the caller. The values-as-string flag is always false and the
    // remaining flags are fixed, while the V3 transformer passes on the caller's values-as-string
    // flag.
    final var queryExecutionOptions = new QueryExecutionOptions(
            executionOptions.getRowLimit(),
            false,
            true,
            true,
            null,
            null);
    // The abort source given at construction goes to the provider together with these fixed
    // options.
    SqlResultIterator statementIterator = dataProvider.getResults(queries, queryExecutionOptions, abortedSource);
    return resultProcessor.process(statementIterator, writerProvider);
  }
}
