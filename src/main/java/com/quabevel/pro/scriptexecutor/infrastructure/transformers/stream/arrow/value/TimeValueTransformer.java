/*
 * Writes java.time.LocalTime values into an Arrow time column whose unit and bit width follow the
 * decimal scale of seconds given at construction. Scale 0 maps to seconds and scales 1 to 3 to
 * milliseconds, both 32-bit; scales 4 to 6 map to microseconds and 7 to 9 to nanoseconds, both
 * 64-bit. The unit is chosen once in the constructor, and it selects both which typed vector field
 * doSetArrowVector fills and which setter doSetNonNullValue calls, so the two stay in step. Each
 * setter checks the type and an inclusive range, converts the time of day to a count in its unit
 * and writes it with setSafe. Anything else is reported and set to null.
 */
package com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.arrow.value;

import com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.arrow.Messages;

import java.time.LocalTime;

import org.apache.arrow.vector.FieldVector;
import org.apache.arrow.vector.TimeMicroVector;
import org.apache.arrow.vector.TimeMilliVector;
import org.apache.arrow.vector.TimeNanoVector;
import org.apache.arrow.vector.TimeSecVector;
import org.apache.arrow.vector.types.TimeUnit;
import org.apache.arrow.vector.types.pojo.ArrowType;

public class TimeValueTransformer extends AbstractArrowValueTransformer {

    /**
     * These are the range bounds per unit, and each maximum is the last instant at that precision
     * within a day. A time past the maximum, such as 23:59:59.9995 for milliseconds, is reported
     * out of range. Earlier times with finer fractions are truncated by the conversions instead.
     */
    private static final LocalTime TIME_MIN = LocalTime.of(0, 0, 0);
    private static final LocalTime TIME_MAX_SECOND = LocalTime.of(23, 59, 59);
    private static final LocalTime TIME_MAX_MILLISECOND = LocalTime.of(23, 59, 59, 999_000_000);
    private static final LocalTime TIME_MAX_MICROSECOND = LocalTime.of(23, 59, 59, 999_999_000);
    private static final LocalTime TIME_MAX_NANOSECOND = LocalTime.of(23, 59, 59, 999_999_999);

    /**
     * This is Arrow's TimeUnit, not java.util.concurrent.TimeUnit, so the latter is written fully
     * qualified below.
     */
    private final TimeUnit timeUnit;

    private TimeSecVector secondVector;
    private TimeMilliVector millisecondVector;
    private TimeMicroVector microsecondVector;
    private TimeNanoVector nanosecondVector;

    public TimeValueTransformer(Integer scale) {
        // getTimeUnit and getBitWidth each validate the scale on their own. A null or out-of-range
        // scale throws IllegalArgumentException before the superclass is built.
        super(new ArrowType.Time(
                getTimeUnit(scale),
                getBitWidth(scale)));

        timeUnit = getTimeUnit(scale);
    }

    @Override
    public void doSetArrowVector(FieldVector vector) {
        switch (timeUnit) {
            case SECOND -> secondVector = (TimeSecVector) vector;
            case MILLISECOND -> millisecondVector = (TimeMilliVector) vector;
            case MICROSECOND -> microsecondVector = (TimeMicroVector) vector;
            case NANOSECOND -> nanosecondVector = (TimeNanoVector) vector;
            default -> { }
        }
    }

    @Override
    protected void doSetNonNullValue(int indexInVector, Object value) {
        switch (timeUnit) {
            case SECOND -> setSeconds(indexInVector, value);
            case MILLISECOND -> setMilliseconds(indexInVector, value);
            case MICROSECOND -> setMicroseconds(indexInVector, value);
            case NANOSECOND -> setNanoseconds(indexInVector, value);
            default -> { }
        }
    }

    private void setSeconds(int indexInVector, Object value) {
        if (value instanceof LocalTime localTime) {
            if (isWithinLimits(localTime, TIME_MIN, TIME_MAX_SECOND)) {
                // toSecondOfDay drops any fraction, so 12:00:00.7 stores 43200.
                secondVector.setSafe(indexInVector, localTime.toSecondOfDay());
            } else {
                reportValueOutOfRangeAndSetNull(indexInVector);
            }
        } else {
            reportValueOfUnknownObjectTypeAndSetNull(indexInVector);
        }
    }

    private void setMilliseconds(int indexInVector, Object value) {
        if (value instanceof LocalTime localTime) {
            if (isWithinLimits(localTime, TIME_MIN, TIME_MAX_MILLISECOND)) {
                // For 01:00:00.123456789 this gives 3600 * 1000 + 123 = 3600123. The largest
                // allowed value, 86399999, fits in int, so the cast is lossless.
                long milliseconds =
                    java.util.concurrent.TimeUnit.SECONDS.toMillis(localTime.toSecondOfDay())
                        + java.util.concurrent.TimeUnit.NANOSECONDS.toMillis(localTime.getNano());
                millisecondVector.setSafe(indexInVector, (int) milliseconds);
            } else {
                reportValueOutOfRangeAndSetNull(indexInVector);
            }
        } else {
            reportValueOfUnknownObjectTypeAndSetNull(indexInVector);
        }
    }

    private void setMicroseconds(int indexInVector, Object value) {
        if (value instanceof LocalTime localTime) {
            if (isWithinLimits(localTime, TIME_MIN, TIME_MAX_MICROSECOND)) {
                // The result is seconds of day times 1000000 plus nanos truncated to micros, so
                // 01:00:00.123456789 gives 3600123456.
                long microSeconds =
                    java.util.concurrent.TimeUnit.SECONDS.toMicros(localTime.toSecondOfDay())
                        + java.util.concurrent.TimeUnit.NANOSECONDS.toMicros(localTime.getNano());
                microsecondVector.setSafe(indexInVector, microSeconds);
            } else {
                reportValueOutOfRangeAndSetNull(indexInVector);
            }
        } else {
            reportValueOfUnknownObjectTypeAndSetNull(indexInVector);
        }
    }

    private void setNanoseconds(int indexInVector, Object value) {
        if (value instanceof LocalTime localTime) {
            if (isWithinLimits(localTime, TIME_MIN, TIME_MAX_NANOSECOND)) {
                // toNanoOfDay keeps full precision; for example, 01:00:00.123456789 gives
                // 3600123456789.
                nanosecondVector.setSafe(indexInVector, localTime.toNanoOfDay());
            } else {
                reportValueOutOfRangeAndSetNull(indexInVector);
            }
        } else {
            reportValueOfUnknownObjectTypeAndSetNull(indexInVector);
        }
    }

    private static TimeUnit getTimeUnit(Integer scale) {
        if (scale == null) {
            throw new IllegalArgumentException(Messages.getScaleShouldBeProvidedForTypeMessage("Time"));
        }
        return switch (scale) {
            case 0 -> TimeUnit.SECOND;
            case 1, 2, 3 -> TimeUnit.MILLISECOND;
            case 4, 5, 6 -> TimeUnit.MICROSECOND;
            case 7, 8, 9 -> TimeUnit.NANOSECOND;
            default -> throw new IllegalArgumentException(
                Messages.getScaleValueIsNotSupportedForTypeMessage(scale, "Time"));
        };
    }

    /**
     * Width is 32 bits for the second and millisecond units and 64 for micro and nano, matching
     * the scale groups in getTimeUnit.
     */
    private static int getBitWidth(Integer scale) {
        if (scale == null) {
            throw new IllegalArgumentException(Messages.getScaleShouldBeProvidedForTypeMessage("Time"));
        }
        return switch (scale) {
            case 0, 1, 2, 3 -> 32;
            case 4, 5, 6, 7, 8, 9 -> 64;
            default -> throw new IllegalArgumentException(
                Messages.getScaleValueIsNotSupportedForTypeMessage(scale, "Time"));
        };
    }

    private static boolean isWithinLimits(LocalTime v, LocalTime min, LocalTime max) {
        // Inclusive at both ends.
        return (v.equals(min) || v.isAfter(min)) && (v.isBefore(max) || v.equals(max));
    }

    public TimeUnit getTimeUnit() {
        return timeUnit;
    }

}
