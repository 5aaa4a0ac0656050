package com.quabevel.pro.platform.commonapi.query.error;

/**
 * A database error message with the offset in the query where the error was found (0 when
 * unknown).
 */
public record AnalyzedSQLError(int offset, String message) {
}
