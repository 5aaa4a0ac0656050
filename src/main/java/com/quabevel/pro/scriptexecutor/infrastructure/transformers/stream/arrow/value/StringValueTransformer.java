/*
 * Writes values into an Arrow UTF-8 string vector as the UTF-8 bytes of their toString form. There
 * is no type check, so every object type is accepted.
 */
package com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.arrow.value;

import java.nio.charset.StandardCharsets;

import org.apache.arrow.vector.FieldVector;
import org.apache.arrow.vector.VarCharVector;
import org.apache.arrow.vector.types.pojo.ArrowType;

public class StringValueTransformer extends AbstractArrowValueTransformer {
    private VarCharVector vector;
    public StringValueTransformer() {
        super(new ArrowType.Utf8());
    }

    @Override
    public void doSetArrowVector(FieldVector vector) {
        this.vector = (VarCharVector) vector;
    }

    @Override
    protected void doSetNonNullValue(int indexInVector, Object value) {
        // setSafe grows the vector's buffers when the bytes do not fit.
        vector.setSafe(indexInVector, value.toString().getBytes(StandardCharsets.UTF_8));
    }

}
