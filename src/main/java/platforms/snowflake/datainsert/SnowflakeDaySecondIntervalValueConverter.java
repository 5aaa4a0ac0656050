package platforms.snowflake.datainsert;

import com.quabevel.pro.platform.api.dataimport.datainsert.DataInsertValueConverter;

import java.time.Duration;

import javax.annotation.Nonnull;

/**
 * A value converter for day-second intervals.
 */
public class SnowflakeDaySecondIntervalValueConverter implements DataInsertValueConverter<Duration> {

    /**
     * Converts an object in java type {@link Duration} to the
     * snowflake string format.
     *
     * @param value The value to convert.
     * @return The converted object.
     */
    @Override
    public Object convert(@Nonnull final Duration value) {
        // Zero is written as a bare "0" rather than "00:00:00".
        if (value.isZero()) {
            return "0";
        }

        final boolean negative = value.isNegative();
        // The parts are taken from the absolute value and the sign is written separately. For
        // example, -(1 day 2 h 3 min 4 s) becomes "-1 -02:03:04".
        final Duration negatedValue = negative ? value.negated() : value;

        final long days = negatedValue.toDaysPart();
        final int hours = negatedValue.toHoursPart();
        final int minutes = negatedValue.toMinutesPart();
        final int seconds = negatedValue.toSecondsPart();
        final int nanos = negatedValue.toNanosPart();

        final StringBuilder sb = new StringBuilder();
        if (days != 0) {
            sb.append(negative ? "-" : "");
            sb.append(days);
            sb.append(" ");
        }

        // The sign is repeated on the time part, even when a day part is present.
        sb.append(negative ? "-" : "");
        sb.append(String.format("%02d:%02d:%02d", hours, minutes, seconds));
        if (nanos != 0) {
            // Fractions always use nine digits, so 5 ms is written as ".005000000".
            sb.append(".").append(String.format("%09d", nanos));
        }

        return sb.toString();
    }
}
