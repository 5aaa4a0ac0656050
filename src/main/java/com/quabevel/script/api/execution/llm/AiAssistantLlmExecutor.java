/*
 * Turns a prompt plus a target schema into a Recordset. executeToRecordset sends the content as a
 * single user message to the AI service on a separate executor thread and waits in short slices so
 * an abort can be noticed. It then transforms the returned record reader into a Recordset captured
 * from a writer callback. execute builds on that result, writes it in the output format chosen
 * from the SQL execution options, hands it to the result handler and returns an empty result
 * carrying timing and row count. Abort is checked before submitting, between waits, after the call
 * returns and after pumping.
 */
package com.quabevel.script.api.execution.llm;

import com.quabevel.core.assistantai.api.PlatformMetadataRepresentation;
import com.quabevel.core.assistantai.api.RecordsetAiColumn;
import com.quabevel.core.assistantai.api.RecordsetAiMessage;
import com.quabevel.core.assistantai.api.RecordsetAiRequestRepresentation;
import com.quabevel.core.assistantai.api.RecordsetAiSchema;
import com.quabevel.core.assistantai.api.RecordsetAiService;
import com.quabevel.core.assistantai.api.ValueValidationMode;
import com.quabevel.pro.dataio.api.RecordReader;
import com.quabevel.pro.execution.common.api.ExecutorContext;
import com.quabevel.pro.execution.common.api.ExecutorRecordTransformer;
import com.quabevel.pro.execution.common.api.representations.ExecutionStatsRepresentation;
import com.quabevel.pro.platform.commonapi.Platform;
import com.quabevel.script.api.QuabevelScriptException;
import com.quabevel.script.api.execution.QuabevelScriptExecutionResult;
import com.quabevel.script.api.execution.Recordset;
import com.quabevel.script.api.execution.RecordsetSchema;
import com.quabevel.script.api.execution.RecordsetWriter;
import com.quabevel.script.api.execution.ResultHandler;
import com.quabevel.script.api.execution.sql.RecordsetRecordWriter;
import com.quabevel.script.api.execution.sql.RecordsetSchemaToCanonicalConverter;
import com.quabevel.script.api.execution.sql.SqlExecutionContext;

import java.time.Duration;
import java.time.Instant;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implementation of {@link LlmExecutor} backed by {@link RecordsetAiService}.
 * Constructed by {@link AiAssistantLlmExecutorFactory}.
 *
 * <p>Runs the LLM call on the supplied executor and polls the {@link LlmAbortChecker} while
 * waiting, so an abort can interrupt a long-running LLM call before the call deadline expires.
 */
record AiAssistantLlmExecutor(
    RecordsetAiService recordsetAiService,
    RecordsetWriter recordsetWriter,
    ExecutorRecordTransformer executorRecordTransformer,
    Platform platform,
    String connectionId,
    Map<String, Object> connectionOverrides,
    ResultHandler resultHandler,
    SqlExecutionContext sqlExecCtx,
    LlmAbortChecker abortChecker,
    ExecutorService llmExecutorService,
    Supplier<String> executableBlockScriptSupplier
) implements LlmExecutor {

  private static final Logger log = LoggerFactory.getLogger(AiAssistantLlmExecutor.class);

  /**
   * Length of each wait on the future; while the call runs, an abort is noticed at most about this
   * long after it is raised.
   */
  private static final Duration ABORT_POLL_INTERVAL = Duration.ofSeconds(1);

  // The LLM call may run for up to an hour. An abort can interrupt it earlier
  // (polled inside awaitOrAbort).
  private static final Duration LLM_CALL_DEADLINE = Duration.ofHours(1);

  @Override
  public Recordset executeToRecordset(@Nullable final String blockName, final String content, final RecordsetSchema schema) {
    // Fails fast before any request is built, so an already aborted process never submits an LLM
    // call.
    abortChecker.checkAborted();
    // The request carries exactly one message, the content with role user, plus platform and
    // connection metadata. The third argument is passed as null, and the schema and validation
    // mode are converted by the helpers below.
    final RecordsetAiRequestRepresentation request = new RecordsetAiRequestRepresentation(
        List.of(new RecordsetAiMessage(content, "user")),
        new PlatformMetadataRepresentation(platform.getId(), connectionId, connectionOverrides),
        null,
        outputSchema(schema),
        toValidationMode(schema.validationMode())
    );
    // Submitting to llmExecutorService keeps this thread free to poll the abort checker.
    // awaitOrAbort cancels the future with interruption when the call fails, the wait is
    // interrupted or the deadline passes.
    final Future<RecordReader> future = llmExecutorService.submit(() -> recordsetAiService.chatRecordset(request));
    final RecordReader reader = awaitOrAbort(future);
    // Re-check before consuming the response, in case an abort arrived just as the call completed.
    abortChecker.checkAborted();
    return pumpToRecordset(reader, content);
  }

  /**
   * Only STRICT maps to STRICT; every other value, including null, maps to LENIENT, since the
   * comparison is by reference and never dereferences mode.
   */
  private static ValueValidationMode toValidationMode(final RecordsetSchema.ValidationMode mode) {
    return mode == RecordsetSchema.ValidationMode.STRICT ? ValueValidationMode.STRICT : ValueValidationMode.LENIENT;
  }

  /**
   * Columns keep the iteration order of the schema's field map, each carrying the canonical
   * column, the field description and its nullable flag.
   */
  private static RecordsetAiSchema outputSchema(final RecordsetSchema schema) {
    final List<RecordsetAiColumn> columns = schema.fields().values().stream()
        .map(field -> new RecordsetAiColumn(
            RecordsetSchemaToCanonicalConverter.toColumn(field),
            field.description(),
            field.nullable()))
        .toList();
    return new RecordsetAiSchema(columns);
  }

  private Recordset pumpToRecordset(final RecordReader reader, final String content) {
    // The writer hands over its finished Recordset through holder::set; if it never does, the
    // holder stays null and the check below throws.
    final AtomicReference<Recordset> holder = new AtomicReference<>();
    final ExecutorContext context = new ExecutorContext();
    // Stats start with the resolved query text and the current time as the start of execution.
    context.setStats(new ExecutionStatsRepresentation(resolveQuery(content), Instant.now(), 0L));
    // Both resources are closed, writer first and then reader, even if transform throws; the
    // holder is read only after both are closed.
    try (reader;
         RecordsetRecordWriter writer = new RecordsetRecordWriter(holder::set, context)) {
      executorRecordTransformer.transform(reader, writer);
    }
    final Recordset recordset = holder.get();
    if (recordset == null) {
      throw new QuabevelScriptException("AI response produced no result for: " + content);
    }
    // Covers an abort that landed while the reader was being pumped.
    abortChecker.checkAborted();
    return recordset;
  }

  /**
   * Resolves the query text recorded in the writer's stats. Prefers the executed block script
   * when one is supplied, and falls back to the prompt content otherwise.
   */
  private String resolveQuery(final String content) {
    // The supplier is called on every resolution and may yield null; for example, with no block
    // running the stats record the raw prompt content.
    final String executableBlockScript = executableBlockScriptSupplier.get();
    return executableBlockScript != null ? executableBlockScript : content;
  }

  @Override
  public QuabevelScriptExecutionResult execute(@Nullable final String blockName, final String content, final RecordsetSchema schema) {
    final Recordset recordset = executeToRecordset(blockName, content, schema);
    final RecordsetWriter.TargetFormat targetFormat =
        LlmExecutor.targetFormatFor(sqlExecCtx.sqlExecutionOptions.executionOptions().output());
    resultHandler.consume(recordsetWriter.write(recordset, targetFormat));
    final Recordset.RecordsetMeta recordsetMeta = recordset.metadata();
    // Without metadata the result falls back to the current time and a zero duration. With
    // metadata, a duration of 1500 is read as milliseconds, giving 1.5 seconds.
    final Instant executedAt = recordsetMeta != null ? recordsetMeta.executedAt() : Instant.now();
    final Duration duration = recordsetMeta != null ? Duration.ofMillis(recordsetMeta.duration()) : Duration.ZERO;
    final int totalRows = recordset.rows().size();
    // Rows were already delivered to the result handler, so only the timestamp, row count and
    // duration go into the returned result.
    return sqlExecCtx.executor().constructEmptyResult(executedAt, totalRows, duration, null);
  }

  private <T> T awaitOrAbort(final Future<T> future) {
    // The deadline is fixed once on entry and each get waits at most one poll interval. A call
    // taking 2.5 seconds produces two timeouts and two abort checks before the third get returns
    // the value, and about 3600 polls fit in the hour.
    final Instant deadline = Instant.now().plus(LLM_CALL_DEADLINE);
    while (Instant.now().isBefore(deadline)) {
      try {
        return future.get(ABORT_POLL_INTERVAL.toMillis(), TimeUnit.MILLISECONDS);
      } catch (final TimeoutException ignored) {
        // Returns normally unless the process was aborted, in which case its exception leaves both
        // the loop and the method.
        abortChecker.checkAborted();
      } catch (final ExecutionException e) {
        future.cancel(true);
        // Runtime failures from the AI service propagate unchanged; any other cause, checked or
        // Error, is wrapped with its own message.
        if (e.getCause() instanceof RuntimeException re) {
          throw re;
        }
        throw new QuabevelScriptException(e.getCause().getMessage(), e.getCause());
      } catch (final InterruptedException e) {
        future.cancel(true);
        // Restores the interrupt flag that the interrupted get cleared, so code further up still
        // sees the interruption.
        Thread.currentThread().interrupt();
        throw new QuabevelScriptException("LLM execution interrupted", e);
      }
    }
    // Reached only when every poll timed out without an abort before the hour elapsed; the message
    // prints the deadline as a Duration string.
    future.cancel(true);
    throw new QuabevelScriptException("LLM call exceeded deadline of %s".formatted(LLM_CALL_DEADLINE));
  }
}
