/*
 * Formats a LocalDate as PostgreSQL date text: a year of at least four digits, then a two-digit
 * month and day, then " BC" for dates in era 0. The two infinite sentinel dates map to the
 * keywords infinity and -infinity instead. The formatter is built once per converter and reused
 * for each value.
 */
package com.quabevel.pro.platform.postgres.core.dataimport.datainsert.converter;

import com.quabevel.pro.dataio.api.DataIOUtils;
import com.quabevel.pro.platform.api.dataimport.datainsert.DataInsertValueConverter;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.format.SignStyle;
import java.time.temporal.ChronoField;
import java.util.Map;

import javax.annotation.Nonnull;

public class PostgresDateValueConverter implements DataInsertValueConverter<LocalDate> {

    private static final int YEAR_MIN_WIDTH = 4;
    private static final int YEAR_MAX_WIDTH = 10;
    private static final int MONTH_DAY_WIDTH = 2;

    private final DateTimeFormatter formatter;

    public PostgresDateValueConverter() {
        // The year prints without a sign and is padded to at least four digits, so year 987 gives
        // "0987-01-02". The era map adds " BC" for era 0 and nothing for era 1.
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
    public Object convert(@Nonnull final LocalDate value) {
        // These are identity comparisons, so only the exact sentinel instances become keywords; an
        // equal date created elsewhere is formatted as an ordinary date.
        if (value == DataIOUtils.POSITIVE_INFINITE_DATE) {
            return "infinity";
        }

        if (value == DataIOUtils.NEGATIVE_INFINITE_DATE) {
            return "-infinity";
        }

        return value.format(formatter);
    }

}
