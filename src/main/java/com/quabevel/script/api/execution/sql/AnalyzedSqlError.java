package com.quabevel.script.api.execution.sql;

/**
 * Represents an error found during SQL analyze.
 */
public record AnalyzedSqlError(int offset, String message) {}
