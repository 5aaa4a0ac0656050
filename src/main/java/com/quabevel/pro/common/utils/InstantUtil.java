package com.quabevel.pro.common.utils;

import java.time.Instant;
import java.time.temporal.ChronoUnit;

public final class InstantUtil {

  private InstantUtil() {

  }

  /**
   * The current instant at millisecond precision, the precision the database and JSON keep.
   */
  public static Instant now() {
    return Instant.now().truncatedTo(ChronoUnit.MILLIS);
  }

  /**
   * The current instant; an Instant has no zone, so this is UTC.
   */
  public static Instant nowUTC() {
    return now();
  }

  /**
   * The later of the two; a null one is ignored, two nulls give null.
   */
  public static Instant latestValue(final Instant first, final Instant second) {
    if (first == null) {
      return second;
    }
    if (second == null) {
      return first;
    }
    return first.isAfter(second) ? first : second;
  }
}
