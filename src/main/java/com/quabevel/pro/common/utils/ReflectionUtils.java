/*
 * Reports the fully qualified class and method name of a caller by reading the current thread's
 * stack trace.
 */
package com.quabevel.pro.common.utils;

public final class ReflectionUtils {

  private ReflectionUtils() {

  }

  // 0 - Thread.getStackTrace
  // 1 - getMethodName(int)
  // 2 - the caller of getMethodName(int)
  private static final int CALLING_METHOD_STACK_INDEX = 2;

  public static String getMethodName() {
    // Passing 1 makes the result name whoever called this no-argument overload, not the overload
    // itself.
    return getMethodName(1);
  }

  public static String getMethodName(int levelsAbove) {
    StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
    StackTraceElement element = stackTrace[CALLING_METHOD_STACK_INDEX + levelsAbove];
    return element.getClassName() + "." + element.getMethodName();
  }
}
