/*
 * Writes LocalDateTime values and infinity markers into an Arrow timestamp vector whose unit is
 * chosen from a decimal scale at construction. The constructor maps the scale to a TimeUnit and
 * builds a timestamp type with no time zone. doSetArrowVector then keeps the vector cast to the
 * class for that unit, and doSetNonNullValue routes each value to the setter for that unit. Each
 * setter replaces infinity markers with fixed extremes, checks dates against inclusive per-unit
 * bounds and converts them in UTC. Values that are out of range or of an unknown type go to
 * inherited report methods that null the slot.
 */
package com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.arrow.value;

import com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.arrow.Messages;
import com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.arrow.value.util.ArrowValueUtil;

import java.time.LocalDateTime;
import java.time.ZoneOffset;

import org.apache.arrow.vector.FieldVector;
import org.apache.arrow.vector.TimeStampMicroVector;
import org.apache.arrow.vector.TimeStampMilliVector;
import org.apache.arrow.vector.TimeStampNanoVector;
import org.apache.arrow.vector.TimeStampSecVector;
import org.apache.arrow.vector.types.TimeUnit;
import org.apache.arrow.vector.types.pojo.ArrowType;

public class TimestampValueTransformer extends AbstractArrowValueTransformer {
  /**
   * Epoch-second values at which multiplying by 1000, 1e6 or 1e9 would go below Long.MIN_VALUE;
   * each toEpoch method takes a detour for exactly the matching value.
   */
  private static final long SECONDS_TO_OVERFLOW_MILLISECONDS = -9223372036854776L;
  private static final long SECONDS_TO_OVERFLOW_MICROSECONDS = -9223372036855L;
  private static final long SECONDS_TO_OVERFLOW_NANOSECONDS = -9223372037L;

  private static final long MILLISECONDS_IN_SECOND = 1_000L;
  private static final long MICROSECONDS_IN_SECOND = 1_000_000L;
  private static final long NANOSECONDS_IN_SECOND = 1_000_000_000L;

  /**
   * Inclusive bounds for each unit: a LocalDateTime outside the pair for the active unit is not
   * converted but reported and nulled.
   */
  private static final LocalDateTime SECONDS_MAX = LocalDateTime.parse("+292278994-08-17T07:12:55");
  private static final LocalDateTime SECONDS_MIN = LocalDateTime.parse("-292275055-05-16T16:47:05");
  /**
   * The seconds vector stores these epoch seconds for the infinity markers, while the other three
   * units store Long.MAX_VALUE and Long.MIN_VALUE.
   */
  private static final long SECONDS_INFINITY = SECONDS_MAX.toEpochSecond(ZoneOffset.UTC);
  private static final long SECONDS_NEGATIVE_INFINITY = SECONDS_MIN.toEpochSecond(ZoneOffset.UTC);

  private static final LocalDateTime MILLISECONDS_MAX = LocalDateTime.parse("+292278994-08-17T07:12:55.807");
  private static final LocalDateTime MILLISECONDS_MIN = LocalDateTime.parse("-292275055-05-16T16:47:04.192");

  private static final LocalDateTime MICROSECONDS_MAX = LocalDateTime.parse("+294247-01-10T04:00:54.775807");
  private static final LocalDateTime MICROSECONDS_MIN = LocalDateTime.parse("-290308-12-21T19:59:05.224192");

  private static final LocalDateTime NANOSECONDS_MAX = LocalDateTime.parse("2262-04-11T23:47:16.854775807");
  private static final LocalDateTime NANOSECONDS_MIN = LocalDateTime.parse("1677-09-21T00:12:43.145224192");

  private final TimeUnit timeUnit;
  private final Integer originalScale;

  /**
   * Only the field matching timeUnit is ever assigned; the other three stay null.
   */
  private TimeStampSecVector secondVector;
  private TimeStampMilliVector millisecondVector;
  private TimeStampMicroVector microsecondVector;
  private TimeStampNanoVector nanosecondVector;

  public TimestampValueTransformer(Integer scale) {
    // The scale is checked inside the super call, so a null or unsupported scale throws
    // IllegalArgumentException before any field is set; the null second argument gives a type with
    // no time zone.
    super(new ArrowType.Timestamp(getTimeStampUnit(scale), null));
    this.timeUnit = getTimeStampUnit(scale);
    this.originalScale = scale;
  }

  @Override
  protected void doSetArrowVector(FieldVector vector) {
    // A vector of another class throws ClassCastException here. The setters read only the field
    // assigned here, so this must run before any value is written.
    switch (timeUnit) {
      case SECOND -> this.secondVector = (TimeStampSecVector) vector;
      case MILLISECOND -> this.millisecondVector = (TimeStampMilliVector) vector;
      case MICROSECOND -> this.microsecondVector = (TimeStampMicroVector) vector;
      case NANOSECOND -> this.nanosecondVector = (TimeStampNanoVector) vector;
    }
  }

  @Override
  protected void doSetNonNullValue(int indexInVector, Object value) {
    // Infinity markers are tested by identity before the LocalDateTime check, so a marker is never
    // treated as an unknown type.
    switch (timeUnit) {
      case SECOND -> setSeconds(indexInVector, value);
      case MILLISECOND -> setMilliseconds(indexInVector, value);
      case MICROSECOND -> setMicroseconds(indexInVector, value);
      case NANOSECOND -> setNanoseconds(indexInVector, value);
      default -> {}
    }
  }

  private void setSeconds(int indexInVector, Object value) {
    if (ArrowValueUtil.isArrowInfinity(value)) {
      reportInfinityReplacement();
      secondVector.setSafe(indexInVector, SECONDS_INFINITY);
    } else if (ArrowValueUtil.isArrowNegativeInfinity(value)) {
      reportNegativeInfinityReplacement();
      secondVector.setSafe(indexInVector, SECONDS_NEGATIVE_INFINITY);
    } else if (value instanceof LocalDateTime localDateTime) {
      // A LocalDateTime is taken as UTC wall-clock time, so the same value always yields the same
      // epoch count regardless of the machine's zone.
      if (isWithinLimits(localDateTime, SECONDS_MIN, SECONDS_MAX)) {
        secondVector.setSafe(indexInVector, toEpochSecond(localDateTime));
      } else {
        reportValueOutOfRangeAndSetNull(indexInVector);
      }
    } else {
      reportValueOfUnknownObjectTypeAndSetNull(indexInVector);
    }
  }

  private void setMilliseconds(int indexInVector, Object value) {
    if (ArrowValueUtil.isArrowInfinity(value)) {
      reportInfinityReplacement();
      millisecondVector.setSafe(indexInVector, Long.MAX_VALUE);
    } else if (ArrowValueUtil.isArrowNegativeInfinity(value)) {
      reportNegativeInfinityReplacement();
      millisecondVector.setSafe(indexInVector, Long.MIN_VALUE);
    } else if (value instanceof LocalDateTime localDateTime) {
      if (isWithinLimits(localDateTime, MILLISECONDS_MIN, MILLISECONDS_MAX)) {
        millisecondVector.setSafe(indexInVector, toEpochMillis(localDateTime));
      } else {
        reportValueOutOfRangeAndSetNull(indexInVector);
      }
    } else {
      reportValueOfUnknownObjectTypeAndSetNull(indexInVector);
    }
  }

  private void setMicroseconds(int indexInVector, Object value) {
    if (ArrowValueUtil.isArrowInfinity(value)) {
      reportInfinityReplacement();
      microsecondVector.setSafe(indexInVector, Long.MAX_VALUE);
    } else if (ArrowValueUtil.isArrowNegativeInfinity(value)) {
      reportNegativeInfinityReplacement();
      microsecondVector.setSafe(indexInVector, Long.MIN_VALUE);
    } else if (value instanceof LocalDateTime localDateTime) {
      if (isWithinLimits(localDateTime, MICROSECONDS_MIN, MICROSECONDS_MAX)) {
        microsecondVector.setSafe(indexInVector, toEpochMicros(localDateTime));
      } else {
        reportValueOutOfRangeAndSetNull(indexInVector);
      }
    } else {
      reportValueOfUnknownObjectTypeAndSetNull(indexInVector);
    }
  }

  private void setNanoseconds(int indexInVector, Object value) {
    if (ArrowValueUtil.isArrowInfinity(value)) {
      reportInfinityReplacement();
      nanosecondVector.setSafe(indexInVector, Long.MAX_VALUE);
    } else if (ArrowValueUtil.isArrowNegativeInfinity(value)) {
      reportNegativeInfinityReplacement();
      nanosecondVector.setSafe(indexInVector, Long.MIN_VALUE);
    } else if (value instanceof LocalDateTime localDateTime) {
      // The nanosecond bounds give the narrowest range of the four units, so the same date can be
      // stored at a lower scale but nulled at scale 7 to 9.
      if (isWithinLimits(localDateTime, NANOSECONDS_MIN, NANOSECONDS_MAX)) {
        nanosecondVector.setSafe(indexInVector, toEpochNanos(localDateTime));
      } else {
        reportValueOutOfRangeAndSetNull(indexInVector);
      }
    } else {
      reportValueOfUnknownObjectTypeAndSetNull(indexInVector);
    }
  }

  private static TimeUnit getTimeStampUnit(Integer scale) {
    if (scale == null) {
      throw new IllegalArgumentException(Messages.getScaleShouldBeProvidedForTypeMessage("Timestamp"));
    }

    // Example: scale 5 gives MICROSECOND, and any fraction finer than the unit is truncated on
    // conversion; negative scales and scales above 9 throw.
    return switch (scale) {
      case 0 -> TimeUnit.SECOND;
      case 1, 2, 3 -> TimeUnit.MILLISECOND;
      case 4, 5, 6 -> TimeUnit.MICROSECOND;
      case 7, 8, 9 -> TimeUnit.NANOSECOND;
      default -> throw new IllegalArgumentException(Messages
          .getScaleValueIsNotSupportedForTypeMessage(scale, "Timestamp"));
    };
  }

  private static boolean isWithinLimits(LocalDateTime v, LocalDateTime min, LocalDateTime max) {
    // Both ends are inclusive, so a value equal to min or max is accepted.
    return (v.isEqual(min) || v.isAfter(min)) && (v.isBefore(max) || v.isEqual(max));
  }

  private static Long toEpochSecond(LocalDateTime value) {
    return value.toEpochSecond(ZoneOffset.UTC);
  }

  private static Long toEpochMillis(LocalDateTime value) {
    // toEpochSecond rounds down and getNano is never negative, so adding the fraction below is
    // also correct for dates before 1970.
    var epochSeconds = value.toEpochSecond(ZoneOffset.UTC);

    // TimeUnit conversion clamps to Long.MIN_VALUE on overflow instead of giving the true product,
    // so one second is moved into the fraction. With a millisecond part of 192:
    // -9223372036854775000 + 192 - 1000 = -9223372036854775808.
    if (epochSeconds == SECONDS_TO_OVERFLOW_MILLISECONDS) {
      return Math.addExact(
          (java.util.concurrent.TimeUnit.SECONDS.toMillis(epochSeconds + 1L)),
          (java.util.concurrent.TimeUnit.NANOSECONDS.toMillis(value.getNano())) - MILLISECONDS_IN_SECOND
      );
    } else {
      // Example: epoch second 10 and nano 123456789 give 10000 + 123 = 10123; Math.addExact throws
      // ArithmeticException if the sum leaves the long range.
      return Math.addExact(
          java.util.concurrent.TimeUnit.SECONDS.toMillis(epochSeconds),
          (java.util.concurrent.TimeUnit.NANOSECONDS.toMillis(value.getNano()))
      );
    }
  }

  private static Long toEpochMicros(LocalDateTime value) {
    var epochSeconds = value.toEpochSecond(ZoneOffset.UTC);

    // Same detour as for milliseconds: multiplying seconds + 1 by 1e6 fits in a long, and
    // subtracting 1e6 from the micro part makes up the difference.
    if (epochSeconds == SECONDS_TO_OVERFLOW_MICROSECONDS) {
      return Math.addExact(
          (java.util.concurrent.TimeUnit.SECONDS.toMicros(epochSeconds + 1L)),
          (java.util.concurrent.TimeUnit.NANOSECONDS.toMicros(value.getNano())) - MICROSECONDS_IN_SECOND
      );
    } else {
      return Math.addExact(
          java.util.concurrent.TimeUnit.SECONDS.toMicros(epochSeconds),
          (java.util.concurrent.TimeUnit.NANOSECONDS.toMicros(value.getNano()))
      );
    }
  }

  private static Long toEpochNanos(LocalDateTime value) {
    var epochSeconds = value.toEpochSecond(ZoneOffset.UTC);

    // For nanoseconds the fraction is used unscaled, minus a full second to make up for the added
    // second.
    if (epochSeconds == SECONDS_TO_OVERFLOW_NANOSECONDS) {
      return Math.addExact(
          (java.util.concurrent.TimeUnit.SECONDS.toNanos(epochSeconds + 1L)),
          value.getNano() - NANOSECONDS_IN_SECOND
      );
    } else {
      return Math.addExact(
          java.util.concurrent.TimeUnit.SECONDS.toNanos(epochSeconds),
          value.getNano()
      );
    }
  }

  // Getters

  public TimeUnit getTimeUnit() {
    return timeUnit;
  }

  public Integer getOriginalScale() {
    return originalScale;
  }

  /**
   * Null unless timeUnit is SECOND and doSetArrowVector has run; the other three vector getters
   * follow the same rule for their unit.
   */
  public TimeStampSecVector getSecondVector() {
    return secondVector;
  }

  public TimeStampMilliVector getMillisecondVector() {
    return millisecondVector;
  }

  public TimeStampMicroVector getMicrosecondVector() {
    return microsecondVector;
  }

  public TimeStampNanoVector getNanosecondVector() {
    return nanosecondVector;
  }
}
