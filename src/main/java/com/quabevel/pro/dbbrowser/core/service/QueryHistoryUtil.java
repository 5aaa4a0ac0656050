/*
 * Static helpers that turn one execution's outcome into query-history fields. Status and error
 * come from an optional QuabevelScriptException, where null means success. Start time, duration
 * and row count prefer ExecutionMetadata and fall back to the monitoring service's first
 * EXECUTE_ENTRYPOINT operation. Database and user names come from whichever connection-info
 * interfaces the object implements. The execution log and block data are assembled from monitoring
 * operations and the block representation.
 */
package com.quabevel.pro.dbbrowser.core.service;

import com.quabevel.amp.platformplugin.connectioninfo.UserSource;
import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.dbbrowser.api.representations.result.scripts.BlockRepresentation;
import com.quabevel.pro.execution.common.api.representations.ExecutionMetadata;
import com.quabevel.pro.platform.commonapi.connection.info.DatabaseSource;
import com.quabevel.pro.platform.commonapi.connection.info.ProviderConnectionInfo;
import com.quabevel.pro.platform.commonapi.connection.info.SchemaSource;
import com.quabevel.pro.queryhistory.api.representation.ExecutionStatus;
import com.quabevel.pro.queryhistory.api.representation.QueryHistoryRepresentation;
import com.quabevel.script.api.QuabevelScriptException;
import com.quabevel.script.api.BlockResultType;
import com.quabevel.script.api.DeclFqn;
import com.quabevel.script.api.ExecutionError;
import com.quabevel.script.api.execution.test.QuabevelScriptTestResult;
import com.quabevel.script.api.monitoring.QuabevelScriptExecutionStatistic;
import com.quabevel.script.api.monitoring.ExecutionMonitoringService;
import com.quabevel.script.api.monitoring.Operation;

import java.time.Duration;
import java.time.Instant;
import java.util.Comparator;
import java.util.Optional;

import javax.annotation.Nonnull;

public final class QueryHistoryUtil {

  private QueryHistoryUtil() {
  }

  public static ExecutionStatus status(QuabevelScriptException e) {
    return e == null ? ExecutionStatus.SUCCESS : ExecutionStatus.FAILURE;
  }

  /**
   * Null when there was no exception; otherwise carries the message and the positions gathered by
   * collectErrorPositions.
   */
  public static ExecutionError error(QuabevelScriptException e) {
    return e != null ? new ExecutionError(e.getMessage(), e.collectErrorPositions()) : null;
  }

  /**
   * Metadata wins when present. Otherwise it uses the start of the first entrypoint operation, and
   * Instant.now() if there is none.
   */
  public static Instant startTimestamp(ExecutionMetadata executionMetadata,
      ExecutionMonitoringService monitoringService) {
    if (executionMetadata != null) {
      return executionMetadata.getExecutionStart();
    }

    return entrypointOperation(monitoringService)
        .map(Operation::start)
        .orElseGet(Instant::now);
  }

  /**
   * Without metadata it counts only an entrypoint operation that has ended. For example, an end
   * 1.25 s after the start gives 1250 ms, while an unfinished or missing operation gives 0.
   */
  public static Long duration(ExecutionMetadata executionMetadata,
      ExecutionMonitoringService monitoringService) {
    if (executionMetadata != null) {
      return executionMetadata.getDuration();
    }

    return entrypointOperation(monitoringService)
        .filter(op -> op.end() != null)
        .map(op -> Duration.between(op.start(), op.end()).toMillis())
        .orElse(0L);
  }

  /**
   * First matching operation in the order operations() returns; later entrypoint operations are
   * ignored.
   */
  private static Optional<Operation> entrypointOperation(
      ExecutionMonitoringService monitoringService) {
    return monitoringService.operations().stream()
        .filter(op -> op.type() == Operation.Type.EXECUTE_ENTRYPOINT)
        .findFirst();
  }

  public static Long rowsCount(ExecutionMetadata executionMetadata) {
    return executionMetadata != null ? executionMetadata.getTotalRowCount() : 0L;
  }

  /**
   * DatabaseSource is checked first, so info implementing both interfaces yields the database
   * name. A null or unrelated info yields "" because instanceof is false for null.
   */
  public static String database(ProviderConnectionInfo info) {
    if (info instanceof DatabaseSource) {
      var databaseSource = (DatabaseSource) info;
      return databaseSource.getDatabase();
    }

    if (info instanceof SchemaSource) {
      var schemaSource = (SchemaSource) info;
      return schemaSource.getSchema();
    }

    return "";
  }

  /**
   * Returns "" for a null info or one that does not implement UserSource.
   */
  public static String user(ProviderConnectionInfo info) {
    if (info instanceof UserSource) {
      var userSource = (UserSource) info;
      return userSource.getUser();
    }

    return "";
  }

  /**
   * Returns null unless execution statistics exist and report significant features. In that case
   * it lists SQL operation objects as strings, each passed through removeEnding with ";", and test
   * results, each sorted by start time. The casts require SQL_EXECUTION objects to be Strings and
   * TEST_EXECUTION objects to be QuabevelScriptTestResult.
   */
  public static QueryHistoryRepresentation.LogData executionLog(
      ExecutionMonitoringService monitoringService) {
    boolean cslUsed = monitoringService.executionStatistics()
        .filter(QuabevelScriptExecutionStatistic::significantFeaturesPresent)
        .isPresent();
    if (cslUsed) {
      return new QueryHistoryRepresentation.LogData(
          monitoringService.operations().stream()
              .filter(op -> op.type() == Operation.Type.SQL_EXECUTION)
              .sorted(Comparator.comparing(Operation::start))
              .map(op -> CommonStringUtils.removeEnding((String) op.object(), ";"))
              .toList(),
          monitoringService.operations().stream()
              .filter(op -> op.type() == Operation.Type.TEST_EXECUTION)
              .sorted(Comparator.comparing(Operation::start))
              .map(op -> (QuabevelScriptTestResult) op.object())
              .toList()
      );
    }
    return null;
  }

  /**
   * Copies the block's fqn parts field by field into a new DeclFqn and pairs it with the supplied
   * query text and the mapped result type.
   */
  @Nonnull
  public static QueryHistoryRepresentation.BlockData blockData(
      BlockRepresentation block, String query) {
    return new QueryHistoryRepresentation.BlockData(
        block.blockId(),
        new DeclFqn(block.fqn().full(), block.fqn().pkg(), block.fqn().file(), block.fqn().name()),
        query,
        blockResultType(block)
    );
  }

  /**
   * The switch expression has no default branch, so it must cover every output type constant;
   * adding a constant to that enum stops this switch from compiling until a case is added.
   */
  @Nonnull
  private static BlockResultType blockResultType(BlockRepresentation block) {
    return switch (block.output().type()) {
      case DEFAULT -> BlockResultType.DEFAULT;
      case FILE -> BlockResultType.FILE;
      case TEST -> BlockResultType.TEST;
    };
  }
}
