/*
 * Runs a script inside this process. It takes or creates a data provider for the session's thread,
 * builds execution options and wraps the actual execution in a DataStreamProcessor that writes
 * output to a stream. That processor is started on the IO executor. The caller gets its data
 * stream at once, plus a future for the metadata that completes when execution ends. Aborts are
 * delegated to the session, which processScript also checks before doing any work.
 */
package com.quabevel.pro.execution.client.pro.infrastructure;

import com.quabevel.pro.execution.client.api.ConnectionSettings;
import com.quabevel.pro.execution.client.api.ExecutionResult;
import com.quabevel.pro.execution.client.api.ProcessingSettings;
import com.quabevel.pro.execution.client.api.ScriptProcessor;
import com.quabevel.pro.execution.client.api.ScriptRepresentation;
import com.quabevel.pro.execution.common.api.DataProviderAdapter;
import com.quabevel.pro.execution.common.api.DataStreamProcessor;
import com.quabevel.pro.execution.common.api.IOExecutor;
import com.quabevel.pro.execution.common.api.TraceableDataProviderContainer;
import com.quabevel.pro.execution.common.api.mappers.ScriptExecutionResultMapper;
import com.quabevel.pro.execution.common.api.representations.ExecutionMetadata;
import com.quabevel.pro.platform.commonapi.CommonPlatformInstance;
import com.quabevel.pro.platform.commonapi.query.execution.DataProviderCreationOptions;
import com.quabevel.pro.scriptexecutor.api.ExecutionContext;
import com.quabevel.pro.scriptexecutor.api.ExecutionOptions;
import com.quabevel.pro.scriptexecutor.api.ScriptExecutor;

import jakarta.inject.Inject;

import java.io.OutputStream;
import java.time.ZonedDateTime;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.function.Function;

import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class InProcessScriptProcessor<T extends TraceableDataProviderContainer>
    implements ScriptProcessor<T> {
  private static final Logger log = LoggerFactory.getLogger(InProcessScriptProcessor.class);

  private final ScriptExecutor scriptExecutor;
  private final ExecutorService executorService;
  private final ScriptExecutionResultMapper resultMapper;

  @Inject
  public InProcessScriptProcessor(ScriptExecutor scriptExecutor,
      @IOExecutor ExecutorService executorService, ScriptExecutionResultMapper resultMapper) {
    this.scriptExecutor = scriptExecutor;
    this.executorService = executorService;
    this.resultMapper = resultMapper;
  }

  @Override
  public ExecutionResult processScript(T session, CommonPlatformInstance platformInstance,
      ScriptRepresentation script, ProcessingSettings processingSettings,
      ConnectionSettings connectionSettings) {
    var threadIndex = script.getThreadIndex();
    // An abort on this thread index is checked here, before any provider is created or any work is
    // scheduled.
    session.checkAborted(threadIndex);

    log.info("Processing script with thread index {} for session {}, executionId: {}", threadIndex,
        session.getId(), script.getExecutionId());

    var providerAdapter =
        new DataProviderAdapter(session.getDataProvider(threadIndex, script.getExecutionId()));

    // Captured before provider setup and scheduling, so the metadata's timing covers those steps
    // as well as the execution itself.
    var start = ZonedDateTime.now().toInstant();

    var executionOptions = getExecutionOptions(processingSettings, script);

    // The supplier creates a provider from the connection overrides with the
    // RUN_SCRIPT_WITH_ABORT_WITH_QUERY option. It is used only when the adapter does not already
    // hold one.
    DataStreamProcessor<ExecutionMetadata> processor = providerAdapter
        .getOrElseSet(() -> platformInstance.createDataProvider(connectionSettings.overrides(),
            DataProviderCreationOptions.RUN_SCRIPT_WITH_ABORT_WITH_QUERY))
        .map(provider -> {
          var product = providerAdapter.getProduct(threadIndex, session, provider);
          providerAdapter.handleDataProvider(threadIndex, session, product);

          // Runs on the executor thread. The script's parts execute against the provider and write
          // into out, and the returned row count is mapped together with the start time and
          // product into metadata.
          Function<OutputStream, ExecutionMetadata> streamConsumer = out -> {
            var context = new ExecutionContext(session.abortable(threadIndex), provider,
                executionOptions, script.getScript(), out);

            long rowCount = scriptExecutor.execute(script.getActualScripts(), context);
            return resultMapper.getMetadata(script.getScript(), start, rowCount, product);
          };

          return new DataStreamProcessor<>(streamConsumer);
        }).get();

    // Execution starts asynchronously, so the stream is returned before execution finishes, and
    // the caller reads it while the future runs.
    var metadataFuture = CompletableFuture.supplyAsync(processor, executorService);

    return new ExecutionResult(processor.getDataStream(), metadataFuture);
  }

  @Override
  public void abortScript(T session, @Nullable Integer threadIndex) {
    // A null threadIndex is passed to the session unchanged.
    session.abort(threadIndex);
  }

  /**
   * Row limit, string rendering, explain mode and Arrow use come from the settings; the output
   * target and file options come from the script.
   */
  private static ExecutionOptions getExecutionOptions(ProcessingSettings settings,
      ScriptRepresentation script) {
    return new ExecutionOptions(settings.rowLimit(), settings.valuesAsString(),
        settings.executeAsExplain(), script.getOutput(), script.getFileOptions(),
        settings.useArrow());
  }
}
