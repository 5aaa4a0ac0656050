/*
 * Writes byte-array values into an Arrow variable-width binary vector; any other non-null object
 * is counted as an unexpected-type issue and stored as null.
 */
package com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.arrow.value;

import org.apache.arrow.vector.FieldVector;
import org.apache.arrow.vector.VarBinaryVector;
import org.apache.arrow.vector.types.pojo.ArrowType;

public class BinaryValueTransformer extends AbstractArrowValueTransformer {

    private VarBinaryVector vector;

    public BinaryValueTransformer() {
        super(new ArrowType.Binary());
    }

    @Override
    public void doSetArrowVector(FieldVector vector) {
        this.vector = (VarBinaryVector) vector;
    }

    @Override
    protected void doSetNonNullValue(int indexInVector, Object value) {
        if (value instanceof byte[] byteArray) {
            // setSafe grows the vector's buffers when the index or the byte length exceeds the
            // current capacity.
            vector.setSafe(indexInVector, byteArray);
        } else {
            reportValueOfUnknownObjectTypeAndSetNull(indexInVector);
        }
    }
}
