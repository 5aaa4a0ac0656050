/*
 * Holds the outcome of a single assertion as a status and a log message, and it cannot be changed
 * after creation. Instances are created only through the success and error factories. The
 * ConstructorProperties annotation maps the private constructor's parameters to the status and
 * outputLog properties.
 */
package com.quabevel.script.core.lang.execute.test;

import java.beans.ConstructorProperties;

import javax.annotation.Nullable;

public class TestAssertionResult {
    private final TestAssertionStatus status;
    @Nullable
    private final String outputLog;

    public static TestAssertionResult success() {
        return new TestAssertionResult(TestAssertionStatus.SUCCESS, "Test passed");
    }

    public static TestAssertionResult error(String message) {
        // A message "x" becomes "Test assertion failed: x".
        var errorMessage = "Test assertion failed: %s".formatted(message);
        return new TestAssertionResult(TestAssertionStatus.ERROR, errorMessage);
    }

    @ConstructorProperties({"status", "outputLog"})
    private TestAssertionResult(final TestAssertionStatus status, @Nullable String outputLog) {
        this.status = status;
        this.outputLog = outputLog;
    }

    public TestAssertionStatus getStatus() {
        return this.status;
    }

    @Nullable
    public String getOutputLog() {
        return this.outputLog;
    }
}
