/*
 * Writes java.time.Duration values into an Arrow day-time interval column, choosing the vector
 * layout from the decimal scale of seconds given at construction. Scales 0 to 3 pick a millisecond
 * layout backed by IntervalDayVector, and scales 4 to 9 pick a nanosecond layout backed by
 * IntervalMonthDayNanoVector. The chosen kind fixes both the Arrow type passed to the superclass
 * and which vector field doSetArrowVector fills. Each value is checked against bounds that keep
 * the day count inside int, split into whole days and a remainder, and written with setSafe.
 * Values of any other type, or values out of range, are reported and set to null.
 */
package com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.arrow.value;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.arrow.Messages;
import com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.arrow.value.util.ArrowValueUtil;
import com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.arrow.value.util.SecondsAndNanos;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import org.apache.arrow.vector.FieldVector;
import org.apache.arrow.vector.IntervalDayVector;
import org.apache.arrow.vector.IntervalMonthDayNanoVector;
import org.apache.arrow.vector.types.IntervalUnit;
import org.apache.arrow.vector.types.pojo.ArrowType;

public class IntervalDaySecondValueTransformer extends AbstractArrowValueTransformer {

    /**
     * Named constants used as case labels for the scale groups in getIntervalType.
     */
    private static final int TWO = 2;
    private static final int THREE = 3;
    private static final int FOUR = 4;
    private static final int FIVE = 5;
    private static final int SIX = 6;
    private static final int SEVEN = 7;
    private static final int EIGHT = 8;
    private static final int NINE = 9;

    /**
     * The largest accepted millisecond interval is Integer.MAX_VALUE days plus one day less one
     * millisecond, so the whole-day part still fits the int day field. The minimum mirrors it
     * below Integer.MIN_VALUE days.
     */
    private static final Duration MILLISECONDS_MAX = Duration
        .ofDays(Integer.MAX_VALUE).plusMillis(TimeUnit.DAYS.toMillis(1L) - 1);
    private static final Duration MILLISECONDS_MIN = Duration
        .ofDays(Integer.MIN_VALUE).minusMillis(TimeUnit.DAYS.toMillis(1L) - 1);
    /**
     * The same bounds at nanosecond precision, reaching one day less one nanosecond beyond the
     * extreme int day counts.
     */
    private static final Duration NANOSECONDS_MAX = Duration
        .ofDays(Integer.MAX_VALUE).plusNanos(TimeUnit.DAYS.toNanos(1L) - 1);
    private static final Duration NANOSECONDS_MIN = Duration
        .ofDays(Integer.MIN_VALUE).minusNanos(TimeUnit.DAYS.toNanos(1L) - 1);

    /**
     * Only the vector that matches intervalType is assigned; the other one stays null.
     */
    private IntervalDayVector milliSecondsVector;
    private IntervalMonthDayNanoVector nanoSecondsVector;
    private final IntervalDaySecondType intervalType;

    public IntervalDaySecondValueTransformer(Integer scale) {
        // getIntervalType runs again on the next line because the superclass call has to come
        // first. A null or unsupported scale throws here, before any field is set.
        super(new ArrowType.Interval(getArrowIntervalUnit(getIntervalType(scale))));
        intervalType = getIntervalType(scale);
    }

    @Override
    public void doSetArrowVector(FieldVector vector) {
        switch (intervalType) {
            case IntervalDaySecondType.MILLISECONDS -> milliSecondsVector = (IntervalDayVector) vector;
            case IntervalDaySecondType.NANOSECONDS -> nanoSecondsVector = (IntervalMonthDayNanoVector) vector;
            default -> {
            }
        }

    }

    @Override
    protected void doSetNonNullValue(int indexInVector, Object value) {
        if (value instanceof Duration duration) {
            switch (intervalType) {
                case MILLISECONDS -> {
                    if (isWithinLimits(duration, MILLISECONDS_MIN, MILLISECONDS_MAX)) {
                        // The value is split into whole days, which TimeUnit.toDays truncates
                        // toward zero, and a millisecond remainder. For a pair of 90061 seconds
                        // and 500000000 nanos, days is 1 and the remainder is 3661 s * 1000 + 500
                        // = 3661500 ms.
                        SecondsAndNanos secondsAndNanos = ArrowValueUtil.fixNegativeDurationIssue(duration);
                        int days = (int) TimeUnit.SECONDS.toDays(secondsAndNanos.seconds());
                        milliSecondsVector.setSafe(
                            indexInVector,
                            days,
                            (int) (TimeUnit.SECONDS.toMillis(secondsAndNanos.seconds() - TimeUnit.DAYS.toSeconds(days))
                                + (TimeUnit.NANOSECONDS.toMillis(secondsAndNanos.nanos()))));
                    } else {
                        reportValueOutOfRangeAndSetNull(indexInVector);
                    }
                }
                case NANOSECONDS -> {
                    if (isWithinLimits(duration, NANOSECONDS_MIN, NANOSECONDS_MAX)) {
                        SecondsAndNanos secondsAndNanos = ArrowValueUtil.fixNegativeDurationIssue(duration);
                        int days = (int) TimeUnit.SECONDS.toDays(secondsAndNanos.seconds());
                        // The month field is always 0, and the remainder goes into the nanosecond
                        // field as a long. For example, 3661 s and 500000000 ns give
                        // 3661500000000.
                        nanoSecondsVector.setSafe(
                            indexInVector,
                            0,
                            days,
                            TimeUnit.SECONDS.toNanos(secondsAndNanos.seconds() - TimeUnit.DAYS.toSeconds(days))
                                + secondsAndNanos.nanos());
                    } else {
                        reportValueOutOfRangeAndSetNull(indexInVector);
                    }
                }
                default -> {
                }
            }

        } else {
            reportValueOfUnknownObjectTypeAndSetNull(indexInVector);
        }
    }

    private static IntervalDaySecondType getIntervalType(Integer scale) {
        if (scale == null) {
            throw new QuabevelRuntimeException(Messages.getScaleShouldBeProvidedForTypeMessage("Interval(day-seconds)"));
        }
        return switch (scale) {
            case 0, 1, TWO, THREE -> IntervalDaySecondType.MILLISECONDS;
            case FOUR, FIVE, SIX, SEVEN, EIGHT, NINE -> IntervalDaySecondType.NANOSECONDS;
            default ->
                throw new QuabevelRuntimeException(
                    Messages.getScaleValueIsNotSupportedForTypeMessage(scale, "Interval(day-seconds)"));
        };
    }

    private static IntervalUnit getArrowIntervalUnit(IntervalDaySecondType intervalType) {
        return switch (intervalType) {
            case MILLISECONDS -> IntervalUnit.DAY_TIME;
            case NANOSECONDS -> IntervalUnit.MONTH_DAY_NANO;
        };
    }

    /**
     * Both bounds are inclusive.
     */
    private static boolean isWithinLimits(Duration value, Duration min, Duration max) {
        return (value.compareTo(min) >= 0) && (value.compareTo(max) <= 0);
    }

    public IntervalDaySecondType getIntervalType() {
        return intervalType;
    }

}
