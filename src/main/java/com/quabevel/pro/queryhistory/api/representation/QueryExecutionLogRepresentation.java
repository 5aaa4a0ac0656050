/*
 * Execution log of one query, holding the statements run, their test results and a nullable
 * duration.
 */
package com.quabevel.pro.queryhistory.api.representation;

import com.quabevel.script.api.execution.test.QuabevelScriptTestResult;

import java.util.List;

import javax.annotation.Nullable;

public record QueryExecutionLogRepresentation(
    List<String> statements,
    List<QuabevelScriptTestResult> testResults,
    @Nullable Long duration
) {}
