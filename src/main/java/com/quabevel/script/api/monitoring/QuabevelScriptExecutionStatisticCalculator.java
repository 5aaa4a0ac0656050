package com.quabevel.script.api.monitoring;

import com.quabevel.script.api.LanguageEnvironment;

import java.util.List;
import java.util.Optional;

/**
 * Turns a recorded operation list into usage counters for one execution.
 */
public interface QuabevelScriptExecutionStatisticCalculator {
  /**
   * Compute statistic for execution
   *
   * @param operations to process
   * @param le Language Environment
   * @return An optional containing the stats in case it is possible to compute them
   */
  Optional<QuabevelScriptExecutionStatistic> compute(List<Operation> operations,
                                                    LanguageEnvironment le);
}
