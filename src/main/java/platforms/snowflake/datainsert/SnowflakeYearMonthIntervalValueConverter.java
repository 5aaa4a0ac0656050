package platforms.snowflake.datainsert;

import com.quabevel.pro.platform.api.dataimport.datainsert.DataInsertValueConverter;

import java.time.Period;

import javax.annotation.Nonnull;

/**
 * A value converter for year-month intervals.
 */
public class SnowflakeYearMonthIntervalValueConverter implements DataInsertValueConverter<Period> {

    /**
     * Converts an object in java type {@link Period} to the
     * snowflake string format.
     *
     * @param value The value to convert.
     * @return The converted object.
     */
    @Override
    public Object convert(@Nonnull final Period value) {
        // Only getMonths is used, so the years and days of the Period are dropped. Period.of(1, 2,
        // 0) becomes "2 MONTH", not 14.
        return String.format("%s MONTH", value.getMonths());
    }
}
