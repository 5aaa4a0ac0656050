/*
 * Writes java.time.Period values into an Arrow year-month interval vector as a single int count of
 * months. Other object types, and month counts beyond int, are reported and set to null.
 */
package com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.arrow.value;

import java.time.Period;

import org.apache.arrow.vector.FieldVector;
import org.apache.arrow.vector.IntervalYearVector;
import org.apache.arrow.vector.types.IntervalUnit;
import org.apache.arrow.vector.types.pojo.ArrowType;

public class IntervalYearMonthValueTransformer extends AbstractArrowValueTransformer {
    private IntervalYearVector vector;

    public IntervalYearMonthValueTransformer() {
        super(new ArrowType.Interval(IntervalUnit.YEAR_MONTH));
    }

    @Override
    public void doSetArrowVector(FieldVector vector) {
        this.vector = (IntervalYearVector) vector;
    }

    @Override
    protected void doSetNonNullValue(int indexInVector, Object value) {
        if (value instanceof Period period) {
            // toTotalMonths counts years * 12 + months and ignores days, so 1 year, 2 months and
            // 10 days stores 14.
            long totalMonths = period.toTotalMonths();
            // This range check keeps the narrowing cast below lossless.
            if ((totalMonths >= Integer.MIN_VALUE) && (totalMonths <= Integer.MAX_VALUE)) {
                vector.setSafe(indexInVector, (int) totalMonths);
            } else {
                reportValueOutOfRangeAndSetNull(indexInVector);
            }
        } else {
            reportValueOfUnknownObjectTypeAndSetNull(indexInVector);
        }
    }

}
