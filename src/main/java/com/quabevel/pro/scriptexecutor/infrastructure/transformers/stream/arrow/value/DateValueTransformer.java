/*
 * Writes dates into a day-unit Arrow date vector as a count of days since 1970-01-01. Infinity
 * markers are counted and clamped to the int extremes. LocalDate values whose day count leaves the
 * int range, and objects of any other type, are counted as issues and stored as null.
 */
package com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.arrow.value;

import com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.arrow.value.util.ArrowValueUtil;

import java.time.LocalDate;

import org.apache.arrow.vector.DateDayVector;
import org.apache.arrow.vector.FieldVector;
import org.apache.arrow.vector.types.DateUnit;
import org.apache.arrow.vector.types.pojo.ArrowType;

public class DateValueTransformer extends AbstractArrowValueTransformer {

    private DateDayVector vector;

    public DateValueTransformer() {
        super(new ArrowType.Date(DateUnit.DAY));
    }

    @Override
    public void doSetArrowVector(FieldVector vector) {
        this.vector = (DateDayVector) vector;
    }

    @Override
    protected void doSetNonNullValue(int indexInVector, Object value) {
        if (ArrowValueUtil.isArrowInfinity(value)) {
            reportInfinityReplacement();
            // Positive infinity has no date equivalent, so it is stored as the largest int day
            // count and the replacement is recorded.
            vector.setSafe(indexInVector, Integer.MAX_VALUE);
        } else if (ArrowValueUtil.isArrowNegativeInfinity(value)) {
            reportNegativeInfinityReplacement();
            vector.setSafe(indexInVector, Integer.MIN_VALUE);
        } else if (value instanceof LocalDate localDate) {
            long epochDays = localDate.toEpochDay();
            // toEpochDay returns a long, and LocalDate's year range goes beyond what an int day
            // count holds, so the narrowing cast is only done after this check; for example
            // 1970-01-02 gives 1.
            if (epochDays < Integer.MIN_VALUE || epochDays > Integer.MAX_VALUE) {
                reportValueOutOfRangeAndSetNull(indexInVector);
            } else {
                vector.setSafe(indexInVector, (int) epochDays);
            }
        } else {
            reportValueOfUnknownObjectTypeAndSetNull(indexInVector);
        }
    }
}
