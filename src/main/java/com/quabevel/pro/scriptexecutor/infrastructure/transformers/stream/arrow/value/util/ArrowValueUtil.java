/*
 * Holds the shared marker objects for infinity, negative infinity and NaN, checked only by
 * reference. It also splits a duration into seconds and nanos that carry the same sign.
 */
package com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.arrow.value.util;

import com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.arrow.value.NamedObject;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

public final class ArrowValueUtil {
  public static final Object ARROW_INFINITY = new NamedObject("infinity");
  public static final Object ARROW_NEGATIVE_INFINITY = new NamedObject("-infinity");
  public static final Object ARROW_NAN = new NamedObject("NaN");

  private ArrowValueUtil() {
  }

  public static boolean isArrowInfinity(Object value) {
    // Identity comparison: only these exact instances match, not other objects with the same name.
    return value == ARROW_INFINITY;
  }

  public static boolean isArrowNegativeInfinity(Object value) {
    return value == ARROW_NEGATIVE_INFINITY;
  }

  public static boolean isArrowNan(Object value) {
    return value == ARROW_NAN;
  }

  /**
   * Java keeps the nanos of a negative duration non-negative; this moves one second into the nanos
   * so that both parts carry the negative sign.
   */
  public static SecondsAndNanos fixNegativeDurationIssue(Duration duration) {
    long seconds = duration.getSeconds();
    int nanos = duration.getNano();

    // Example: -1.5 seconds arrives as -2 seconds plus 500000000 nanos and leaves as -1 seconds
    // and -500000000 nanos.
    if (seconds < 0 && nanos > 0) {
      seconds += 1;
      nanos -= (int) TimeUnit.SECONDS.toNanos(1);
    }

    return new SecondsAndNanos(seconds, nanos);
  }
}
