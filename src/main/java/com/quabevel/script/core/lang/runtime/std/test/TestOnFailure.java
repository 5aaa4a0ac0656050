/*
 * Failure modes for test.Run: keep going after failures, or stop.
 */
package com.quabevel.script.core.lang.runtime.std.test;

public enum TestOnFailure {
  CONTINUE,
  STOP;
}
