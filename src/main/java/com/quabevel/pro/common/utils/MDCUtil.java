package com.quabevel.pro.common.utils;

import org.slf4j.MDC;

import java.util.function.Supplier;

/**
 * Runs work with the operation id in the logging context, and restores the previous value after.
 */
public final class MDCUtil {

  public static final String OPERATION_ID = "operationId";

  private MDCUtil() {

  }

  public static <T> T withOperationId(final Supplier<T> action, final String operationId) {
    String previous = MDC.get(OPERATION_ID);
    MDC.put(OPERATION_ID, operationId);
    try {
      return action.get();
    } finally {
      if (previous == null) {
        MDC.remove(OPERATION_ID);
      } else {
        MDC.put(OPERATION_ID, previous);
      }
    }
  }

  public static void withOperationId(final Runnable action, final String operationId) {
    withOperationId(() -> {
      action.run();
      return null;
    }, operationId);
  }
}
