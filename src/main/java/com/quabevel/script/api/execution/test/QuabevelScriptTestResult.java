/*
 * Immutable result of one script test: the DeclFqn it ran, a SUCCESS or ERROR status, optional
 * output log and error positions, execution instant and duration.
 */
package com.quabevel.script.api.execution.test;

import com.quabevel.script.api.DeclFqn;
import com.quabevel.script.api.ErrorPosition;

import java.time.Instant;
import java.util.List;

import javax.annotation.Nullable;

public record QuabevelScriptTestResult(
    DeclFqn fqn,
    TestStatus status,
    @Nullable String outputLog,
    @Nullable List<ErrorPosition> errorPositions,
    Instant executedAt,
    long duration) {
  public enum TestStatus {
    SUCCESS,
    ERROR
  }
}
