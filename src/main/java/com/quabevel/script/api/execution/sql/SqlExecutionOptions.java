/*
 * Pairs a statement-splitting flag with the general execution options.
 */
package com.quabevel.script.api.execution.sql;

public record SqlExecutionOptions(boolean splitStatements,
                                  ExecutionOptions executionOptions) {

}
