package com.quabevel.script.api.monitoring;

import com.quabevel.pro.common.utils.NoThrowsAutoClosable;

import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.function.Supplier;

public interface ExecutionMonitoringService {
  /**
   * Tracks nothing: operations is always empty, statistics always empty, and fork returns the same
   * instance.
   */
  static ExecutionMonitoringService noop() {
    return new ExecutionMonitoringService() {
      @Override
      public NoThrowsAutoClosable track(Operation.Type type, Object object) {
        // Closing the noop tracker does nothing, so callers can use try-with-resources
        // unconditionally.
        return () -> {
        };
      }

      @Override
      public List<Operation> operations() {
        return Collections.emptyList();
      }

      @Override
      public ExecutionMonitoringService fork() {
        return this;
      }

      @Override
      public Optional<QuabevelScriptExecutionStatistic> executionStatistics() {return Optional.empty();}
    };
  }

  /**
   * Calls the supplier on every method, so each call may reach a different underlying service;
   * tracking and its later close can hit separate instances.
   */
  static ExecutionMonitoringService delegating(Supplier<ExecutionMonitoringService> supplier) {
    return new ExecutionMonitoringService() {
      @Override
      public NoThrowsAutoClosable track(Operation.Type type, Object object) {
        return supplier.get().track(type, object);
      }

      @Override
      public List<Operation> operations() {
        return supplier.get().operations();
      }

      @Override
      public ExecutionMonitoringService fork() {
        // Forks whatever the supplier returns now, so the fork is not itself delegating.
        return supplier.get().fork();
      }

      @Override
      public Optional<QuabevelScriptExecutionStatistic> executionStatistics() {
        return supplier.get().executionStatistics();
      }
    };
  }

  /**
   * Log declaration evaluation
   *
   * @param type operation type being invoked
   * @param object the object being evaluated
   * @return An auto closable to be invoked once the runme is done
   */
  NoThrowsAutoClosable track(Operation.Type type, Object object);

  /**
   * Fetch the list of operations logged so far
   *
   * @return the list of operations logged so far
   */
  List<Operation> operations();

  /**
   * Return the current execution statistic or an empty optional
   *
   * @return the current execution statistic or an empty optional
   */
  Optional<QuabevelScriptExecutionStatistic> executionStatistics();

  /**
   * Fork runme monitoring service
   */
  ExecutionMonitoringService fork();
}
