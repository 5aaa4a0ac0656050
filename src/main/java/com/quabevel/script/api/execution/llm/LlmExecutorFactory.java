/*
 * Builds an LlmExecutor from per-query values: target platform and connection, result sink, SQL
 * context, abort checker, the executor service the LLM call runs on, and a block script supplier.
 */
package com.quabevel.script.api.execution.llm;

import com.quabevel.pro.platform.commonapi.Platform;
import com.quabevel.script.api.execution.ResultHandler;
import com.quabevel.script.api.execution.sql.SqlExecutionContext;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.function.Supplier;

public interface LlmExecutorFactory {

  LlmExecutor create(Platform platform,
                     String connectionId,
                     Map<String, Object> connectionOverrides,
                     ResultHandler resultHandler,
                     SqlExecutionContext sqlExecCtx,
                     LlmAbortChecker abortChecker,
                     ExecutorService llmExecutorService,
                     Supplier<String> executableBlockScriptSupplier);
}
