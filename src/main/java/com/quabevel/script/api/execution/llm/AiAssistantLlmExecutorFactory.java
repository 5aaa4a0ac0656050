/*
 * Creates one AiAssistantLlmExecutor per query by pairing three long-lived services with the
 * values given to create. The services are received once through constructor injection; create
 * supplies the platform, connection, result sink, SQL context, abort checker, thread pool and
 * script supplier. The factory keeps no per-query state, so one instance can serve many create
 * calls, and every executor it returns shares the same three service instances.
 */
package com.quabevel.script.api.execution.llm;

import com.quabevel.core.assistantai.api.RecordsetAiService;
import com.quabevel.pro.execution.common.api.ExecutorRecordTransformer;
import com.quabevel.pro.platform.commonapi.Platform;
import com.quabevel.script.api.execution.RecordsetWriter;
import com.quabevel.script.api.execution.ResultHandler;
import com.quabevel.script.api.execution.sql.SqlExecutionContext;

import jakarta.inject.Inject;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.function.Supplier;

/**
 * {@link LlmExecutorFactory} that combines constructor-injected services
 * with per-query fields supplied by the call site.
 */
public class AiAssistantLlmExecutorFactory implements LlmExecutorFactory {

  /**
   * Set only in the constructor and passed unchanged to each executor this factory builds.
   */
  private final RecordsetAiService recordsetAiService;
  private final RecordsetWriter recordsetWriter;
  private final ExecutorRecordTransformer executorRecordTransformer;

  @Inject
  public AiAssistantLlmExecutorFactory(
      final RecordsetAiService recordsetAiService,
      final RecordsetWriter recordsetWriter,
      final ExecutorRecordTransformer executorRecordTransformer) {
    this.recordsetAiService = recordsetAiService;
    this.recordsetWriter = recordsetWriter;
    this.executorRecordTransformer = executorRecordTransformer;
  }

  /**
   * Creates an {@link LlmExecutor} bound to a single query/process.
   *
   * @param executableBlockScriptSupplier supplies the executed block script text,
   *   or {@code null} when no block is being run.
   */
  @Override
  public LlmExecutor create(final Platform platform,
                            final String connectionId,
                            final Map<String, Object> connectionOverrides,
                            final ResultHandler resultHandler,
                            final SqlExecutionContext sqlExecCtx,
                            final LlmAbortChecker abortChecker,
                            final ExecutorService llmExecutorService,
                            final Supplier<String> executableBlockScriptSupplier) {
    // Arguments go in positionally in the record's component order: services first, then the
    // per-query values in parameter order. Nothing is checked or copied here, so a null argument
    // reaches the executor as null.
    return new AiAssistantLlmExecutor(
        recordsetAiService,
        recordsetWriter,
        executorRecordTransformer,
        platform,
        connectionId,
        connectionOverrides,
        resultHandler,
        sqlExecCtx,
        abortChecker,
        llmExecutorService,
        executableBlockScriptSupplier
    );
  }
}
