/*
 * Renders a Duration as a Redshift day-to-second interval literal by splitting it into days,
 * hours, minutes, seconds and microseconds.
 */
package com.quabevel.pro.platform.redshift.core.dataimport.datainsert.converter;

import com.quabevel.pro.platform.api.dataimport.datainsert.DataInsertValueConverter;

import java.time.Duration;

import javax.annotation.Nonnull;

public class RedshiftDaySecondIntervalValueConverter implements DataInsertValueConverter<Duration> {
  @Override
  public Object convert(@Nonnull Duration value) {
    if (value.isZero()) {
      // Special case
      return "0";
    }

    final boolean negative = value.isNegative();
    // Parts are taken from the absolute value and the sign is added back to each component, so
    // minus 1 day 2:03:04.5 becomes "-1 -02:03:04.500000".
    final Duration negatedValue = negative ? value.negated() : value;

    final long days = negatedValue.toDaysPart();
    final int hours = negatedValue.toHoursPart();
    final int minutes = negatedValue.toMinutesPart();
    final int seconds = negatedValue.toSecondsPart();
    final int nanos = negatedValue.toNanosPart();

    final StringBuilder sb = new StringBuilder();

    // days
    if (days != 0) {
      sb.append(negative ? "-" : "");
      sb.append(days);
      sb.append(" ");
    }

    // hours, minutes, seconds
    sb.append(negative ? "-" : "");
    sb.append(String.format("%02d:%02d:%02d", hours, minutes, seconds));

    // fraction of second as microseconds
    if (nanos != 0) {
      // Nanoseconds are truncated to six microsecond digits, so a nonzero remainder under 1000 ns
      // still prints ".000000".
      sb.append(".").append(String.format("%06d", nanos / 1000));
    }

    return sb.toString();
  }
}
