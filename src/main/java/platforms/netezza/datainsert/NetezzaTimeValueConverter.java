/*
 * Formats a LocalTime as an hour, minute and second string with an optional fraction whose maximum
 * length is the column's scale, such as 13:05:09.123456.
 */
package platforms.netezza.datainsert;

import com.quabevel.pro.platform.api.dataimport.datainsert.DataInsertValueConverter;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.temporal.ChronoField;

import javax.annotation.Nonnull;

public class NetezzaTimeValueConverter implements DataInsertValueConverter<LocalTime> {
    private static final int HOUR_MINUTE_SECOND_WIDTH = 2;
    private static final int DEFAULT_TIME_SCALE = 6;

    private final DateTimeFormatter formatter;

    public NetezzaTimeValueConverter(Integer scale) {
        this.formatter = NetezzaTimeValueConverter.getFormatter(scale);
    }

    @Override
    public Object convert(@Nonnull LocalTime value) {
        return value.format(this.formatter);
    }

    private static DateTimeFormatter getFormatter(Integer scale) {
        // A null scale falls back to six fractional digits.
        int defaultScale = scale == null ? DEFAULT_TIME_SCALE : scale;

        final DateTimeFormatterBuilder builder = new DateTimeFormatterBuilder()
                .appendValue(ChronoField.HOUR_OF_DAY, HOUR_MINUTE_SECOND_WIDTH).appendLiteral(':')
                .appendValue(ChronoField.MINUTE_OF_HOUR, HOUR_MINUTE_SECOND_WIDTH).appendLiteral(':')
                .appendValue(ChronoField.SECOND_OF_MINUTE, HOUR_MINUTE_SECOND_WIDTH);

        // With a scale of zero or less no fraction is printed, e.g. 13:05:09. Otherwise trailing
        // zeros are dropped and extra digits truncated: 13:05:09.5 prints as 13:05:09.5 at scale
        // 6, and 13:05:09.123987 prints as 13:05:09.123 at scale 3.
        if (defaultScale > 0) {
            builder.appendFraction(ChronoField.NANO_OF_SECOND, 0 , defaultScale, true);
        }

        return builder.toFormatter();
    }
}
