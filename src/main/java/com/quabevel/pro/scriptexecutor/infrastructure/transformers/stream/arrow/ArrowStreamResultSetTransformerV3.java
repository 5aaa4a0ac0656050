/*
 * Builds a result transformer that streams the rows of a list of queries to an output stream in
 * Arrow format. The static factory decides whether Arrow applies at all, and the constructors fix
 * the query options once. Each transform call opens a JDBC record reader and an Arrow record
 * writer that both receive one fresh executor context, then hands them to the record transformer
 * with the abort check. Any failure in that call surfaces as an ExecutionException.
 */
package com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.arrow;

import com.quabevel.pro.execution.common.api.ExecutionException;
import com.quabevel.pro.execution.common.api.ExecutorContext;
import com.quabevel.pro.execution.common.api.ExecutorRecordTransformer;
import com.quabevel.pro.platform.commonapi.abort.AbortedSource;
import com.quabevel.pro.platform.commonapi.query.execution.DataProvider;
import com.quabevel.pro.platform.commonapi.query.execution.QueryExecutionOptions;
import com.quabevel.pro.scriptexecutor.api.ExecutionOptions;
import com.quabevel.pro.scriptexecutor.core.ExecutorRecordTransformerImpl;
import com.quabevel.pro.scriptexecutor.core.ResultTransformer;
import com.quabevel.pro.scriptexecutor.infrastructure.reader.JdbcRecordReader;
import com.quabevel.pro.scriptexecutor.infrastructure.writer.ArrowRecordWriter;

import java.io.OutputStream;
import java.util.List;
import java.util.Optional;
import java.util.function.Supplier;

import javax.annotation.Nonnull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ArrowStreamResultSetTransformerV3 implements ResultTransformer<Long> {

  private static final Logger log = LoggerFactory.getLogger(ArrowStreamResultSetTransformerV3.class);

  @Nonnull
  private final DataProvider dataProvider;

  @Nonnull
  private final AbortedSource abortedSource;

  @Nonnull
  private final String originalScript;

  @Nonnull
  private final OutputStream outputStream;

  @Nonnull
  private final QueryExecutionOptions options;

  @Nonnull
  private final ExecutorRecordTransformer transformationService;

  /**
   * Uses a new ExecutorRecordTransformerImpl as the transformation service and otherwise matches
   * the full constructor.
   */
  public ArrowStreamResultSetTransformerV3(@Nonnull final DataProvider dataProvider,
                                           @Nonnull final AbortedSource abortedSource,
                                           @Nonnull final String originalScript,
                                           @Nonnull final OutputStream outputStream,
                                           @Nonnull final ExecutionOptions options) {
    this(dataProvider, abortedSource, originalScript, outputStream, options, new ExecutorRecordTransformerImpl());
  }

  public ArrowStreamResultSetTransformerV3(@Nonnull final DataProvider dataProvider,
                                           @Nonnull final AbortedSource session,
                                           @Nonnull final String originalScript,
                                           @Nonnull final OutputStream outputStream,
                                           @Nonnull final ExecutionOptions options,
                                           @Nonnull final ExecutorRecordTransformer transformationService) {
    this.dataProvider = dataProvider;
    this.abortedSource = session;
    this.originalScript = originalScript;
    this.outputStream = outputStream;
    // The caller's ExecutionOptions are narrowed here to a QueryExecutionOptions that keeps only
    // the row limit and the values-as-string flag. The other four arguments are the same for every
    // instance, so callers cannot change them.
    this.options = new QueryExecutionOptions(options.getRowLimit(), options.isValuesAsString(), true, false, null, null);
    this.transformationService = transformationService;
  }

  public static Optional<ResultTransformer<Long>> create(
          @Nonnull final DataProvider dataProvider,
          @Nonnull final AbortedSource session,
          @Nonnull final String originalScript,
          @Nonnull final OutputStream outputStream,
          @Nonnull final ExecutionOptions options,
          @Nonnull final ExecutorRecordTransformer transformationService,
          @Nonnull final Supplier<Boolean> isArrowSupportedByPlatform) {
    // Returns empty unless the options request Arrow and the platform supplier reports support.
    // Because && short-circuits, the supplier is not called when Arrow is not requested.
    return options.isUseArrow() && isArrowSupportedByPlatform.get()
                   ? Optional.of(new ArrowStreamResultSetTransformerV3(dataProvider, session, originalScript,
                                                                       outputStream, options, transformationService))
                   : Optional.empty();
  }

  @Override
  public Long transform(List<String> queries) {
    // A new context is made on each call, so separate runs do not share reader or writer state.
    final var context = new ExecutorContext();
    try (
            final var reader = new JdbcRecordReader(dataProvider, abortedSource,
                    queries, options, context, 1000);
            final var writer = new ArrowRecordWriter(outputStream, originalScript, context);
    ) {

      // When this returns or throws, the resources close in reverse order, the writer first and
      // then the reader. The abort check is passed as a method reference, so the transformer reads
      // the current abort state each time it calls it.
      return transformationService.transform(reader, writer, abortedSource::isAborted);

    } catch (Exception ex) {
      // Exceptions from opening, transferring or closing, checked or not, are all converted into
      // an ExecutionException.
      throw ExecutionException.buildFromThrowable(ex);
    }
  }
}
