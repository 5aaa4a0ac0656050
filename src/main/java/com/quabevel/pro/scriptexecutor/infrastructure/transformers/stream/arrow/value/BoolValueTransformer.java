/*
 * Writes Boolean values into an Arrow bit vector; other non-null objects are counted as an
 * unexpected-type issue and stored as null.
 */
package com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.arrow.value;

import org.apache.arrow.vector.BitVector;
import org.apache.arrow.vector.FieldVector;
import org.apache.arrow.vector.types.pojo.ArrowType;

public class BoolValueTransformer extends AbstractArrowValueTransformer {

    private BitVector vector;

    public BoolValueTransformer() {
        super(new ArrowType.Bool());
    }

    @Override
    public void doSetArrowVector(FieldVector vector) {
        this.vector = (BitVector) vector;
    }

    @Override
    protected void doSetNonNullValue(int indexInVector, Object value) {
        if (value instanceof Boolean booleanValue) {
            // BitVector takes the bit as an int, so true is written as 1 and false as 0.
            vector.setSafe(indexInVector, booleanValue ? 1 : 0);
        } else {
            reportValueOfUnknownObjectTypeAndSetNull(indexInVector);
        }
    }
}
