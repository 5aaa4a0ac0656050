/*
 * Outcome of a single test assertion: either passed or failed.
 */
package com.quabevel.script.core.lang.execute.test;

public enum TestAssertionStatus {
    SUCCESS,
    ERROR
}
