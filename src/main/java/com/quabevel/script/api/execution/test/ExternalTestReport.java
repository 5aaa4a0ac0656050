/*
 * Immutable report of externally run tests, pairing per-test entries with aggregate stats. JSON
 * names are fixed so status values read and write as lowercase strings.
 */
package com.quabevel.script.api.execution.test;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.time.Instant;
import java.util.List;

import javax.annotation.Nullable;

/** Represents an external test report. */
public record ExternalTestReport(List<ExternalTest> tests, Stats stats) {

  public enum TestStatus {
    @JsonProperty("passed") PASSED,
    @JsonProperty("failed") FAILED,
  }

  /**
   * packageName maps to the JSON key package, since package is a reserved word in Java.
   */
  public record ExternalTest(
      @JsonProperty("package") String packageName,
      String name,
      TestStatus status,
      @Nullable String message,
      Instant startedAt,
      Instant finishedAt,
      long durationMs) {}

  public record Stats(
      long tests,
      long passed,
      long failed,
      Instant startedAt,
      Instant finishedAt,
      long durationMs) {}
}
