/*
 * Formats dates as Redshift date literals: a year of at least four digits, a two-digit month and
 * day, and a trailing " BC" for dates before the common era.
 */
package com.quabevel.pro.platform.redshift.core.dataimport.datainsert.converter;

import com.quabevel.pro.platform.api.dataimport.datainsert.DataInsertValueConverter;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.format.SignStyle;
import java.time.temporal.ChronoField;
import java.util.Map;

import javax.annotation.Nonnull;

public class RedshiftDateValueConverter implements DataInsertValueConverter<LocalDate> {
  private static final int YEAR_MIN_WIDTH = 4;
  private static final int YEAR_MAX_WIDTH = 10; // ChronoField.YEAR ranges from -999999999 to 999999999
  private static final int MONTH_DAY_WIDTH = 2;

  private final DateTimeFormatter formatter;

  public RedshiftDateValueConverter() {
    // The year is printed unsigned, so the era suffix alone marks BC dates. For example,
    // 2024-03-05 prints as 2024-03-05, while proleptic year -43 prints its absolute value as 0043
    // followed by " BC".
    formatter = new DateTimeFormatterBuilder()
        .appendValue(ChronoField.YEAR, YEAR_MIN_WIDTH, YEAR_MAX_WIDTH, SignStyle.NEVER)
        .appendLiteral('-')
        .appendValue(ChronoField.MONTH_OF_YEAR, MONTH_DAY_WIDTH)
        .appendLiteral('-')
        .appendValue(ChronoField.DAY_OF_MONTH, MONTH_DAY_WIDTH)
        .appendText(ChronoField.ERA, Map.of(0L, " BC", 1L, ""))
        .toFormatter();
  }

  @Override
  public Object convert(@Nonnull LocalDate value) {
    return value.format(formatter);
  }
}
