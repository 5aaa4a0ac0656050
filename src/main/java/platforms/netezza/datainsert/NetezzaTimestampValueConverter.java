package platforms.netezza.datainsert;

import com.quabevel.pro.platform.api.dataimport.datainsert.DataInsertValueConverter;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.temporal.ChronoField;

import javax.annotation.Nonnull;

/**
 * Formats timestamps as yyyy-MM-dd HH:mm:ss[.fraction] for Netezza, with the fraction cut to the column scale (6 when unknown).
 */
public class NetezzaTimestampValueConverter implements DataInsertValueConverter<LocalDateTime> {
    private static final int DEFAULT_TIMESTAMP_SCALE = 6;

    private final DateTimeFormatter formatter;

    public NetezzaTimestampValueConverter(final Integer scale) {
        formatter = getFormatter(scale);
    }

    @Override
    public Object convert(@Nonnull final LocalDateTime value) {
        return value.format(formatter);
    }

    /**
     * With scale 0 or less no fraction is written; otherwise up to scale digits, trailing zeros
     * dropped (10:00:00.120 at scale 6 gives ".12").
     */
    private static DateTimeFormatter getFormatter(final Integer scale) {
        final int normalizedScale = scale == null ? DEFAULT_TIMESTAMP_SCALE : scale;
        final DateTimeFormatterBuilder builder = new DateTimeFormatterBuilder()
                .appendPattern("yyyy-MM-dd HH:mm:ss");
        if (normalizedScale > 0) {
            builder.appendFraction(ChronoField.NANO_OF_SECOND, 0, normalizedScale, true);
        }
        return builder.toFormatter();
    }
}
