package com.quabevel.pro.common.utils;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import org.slf4j.Logger;

import java.time.Duration;
import java.time.ZonedDateTime;

public final class CommonUtils {

  private CommonUtils() {

  }

  /**
   * Closes the resource, if any, and logs instead of throwing when closing fails.
   */
  public static void safeClose(final Logger log, final AutoCloseable closeable) {
    if (closeable == null) {
      return;
    }
    try {
      closeable.close();
    } catch (Exception e) {
      log.warn("Failed to close {}", closeable, e);
    }
  }

  public static void logSuccess(final Logger logger, final String info, final ZonedDateTime start) {
    logger.info("{} finished in {} ms", info, elapsedMillis(start));
  }

  public static void logException(final Logger logger, final Throwable t, final String info) {
    logger.error("{} failed", info, t);
  }

  public static void logException(final Logger logger, final Throwable t, final String info, final ZonedDateTime start) {
    logger.error("{} failed after {} ms", info, elapsedMillis(start), t);
  }

  private static long elapsedMillis(final ZonedDateTime start) {
    return start == null ? 0 : Duration.between(start, ZonedDateTime.now()).toMillis();
  }

  /**
   * Returns a runtime exception as it is and wraps a checked one.
   */
  public static RuntimeException getRuntimeException(final Throwable e) {
    return e instanceof RuntimeException runtimeException ? runtimeException : new QuabevelRuntimeException(e);
  }

  /**
   * The message of the throwable, or its simple class name when the message is blank.
   */
  public static String getExceptionMessage(final Throwable e) {
    return CommonStringUtils.isBlank(e.getMessage()) ? e.getClass().getSimpleName() : e.getMessage();
  }

  /**
   * Like {@link ReflectionUtils#getMethodName(int)}: 0 names the direct caller, 1 the caller's caller.
   */
  public static String getMethodName(final int levelsAbove) {
    return ReflectionUtils.getMethodName(levelsAbove + 1);
  }
}
