/*
 * Holds duration seconds and nanos with matching sign, from fixNegativeDurationIssue.
 */
package com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.arrow.value.util;

public record SecondsAndNanos(Long seconds, int nanos)  {}
