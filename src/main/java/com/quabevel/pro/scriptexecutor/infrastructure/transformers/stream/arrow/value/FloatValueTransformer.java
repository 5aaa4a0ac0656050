/*
 * Writes floating-point values into a 32-bit or 64-bit Arrow float vector, chosen by the precision
 * given at construction. The constructor rejects every precision except SINGLE and DOUBLE.
 * setArrowVector then keeps a typed reference only in the field matching that precision, and each
 * value is routed through the same switch to a setter that accepts exactly one boxed type.
 * Mismatched objects are counted as unexpected-type issues and stored as null.
 */
package com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.arrow.value;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.arrow.Messages;

import org.apache.arrow.vector.FieldVector;
import org.apache.arrow.vector.Float2Vector;
import org.apache.arrow.vector.Float4Vector;
import org.apache.arrow.vector.Float8Vector;
import org.apache.arrow.vector.types.FloatingPointPrecision;
import org.apache.arrow.vector.types.pojo.ArrowType;

public class FloatValueTransformer extends AbstractArrowValueTransformer {

    private final FloatingPointPrecision precision;

    private Float2Vector float2Vector;

    private Float4Vector float4Vector;

    private Float8Vector float8Vector;

    public FloatValueTransformer(FloatingPointPrecision precision) {
        // The precision check runs inside the super call, so HALF throws before any instance
        // exists.
        super(new ArrowType.FloatingPoint(enforcePrecisionIsSupported(precision)));
        this.precision = precision;
    }

    @Override
    public void doSetArrowVector(FieldVector vector) {
        // Only the field for the configured precision is assigned; the other two stay null. A
        // vector of the wrong class fails the cast here.
        switch (precision) {
            case HALF -> float2Vector = (Float2Vector) vector;
            case SINGLE -> float4Vector = (Float4Vector) vector;
            case DOUBLE -> float8Vector = (Float8Vector) vector;
            default -> {
                // Unreachable because precision values are checked in the constructor.
            }
        }
    }

    @Override
    protected void doSetNonNullValue(int indexInVector, Object value) {
        switch (precision) {
            case HALF -> throw new QuabevelRuntimeException(Messages.getDataTypeSupportIsNotImplemented("Float2"));
            case SINGLE -> setFloat4(indexInVector, value);
            case DOUBLE -> setFloat8(indexInVector, value);
            default -> {
                // Unreachable because precision values are checked in the constructor.
            }
        }
    }

    private void setFloat4(int indexInVector, Object value) {
        // Only Float boxes are accepted; a Double passed to a single-precision column is not
        // narrowed but counted as an unexpected type and nulled.
        if (value instanceof Float floatValue) {
            float4Vector.setSafe(indexInVector, floatValue);
        } else {
            reportValueOfUnknownObjectTypeAndSetNull(indexInVector);
        }
    }

    private void setFloat8(int indexInVector, Object value) {
        // Only Double boxes are accepted, so a Float or Integer for a double column becomes null
        // with an unexpected-type issue.
        if (value instanceof Double doubleValue) {
            float8Vector.setSafe(indexInVector, doubleValue);
        } else {
            reportValueOfUnknownObjectTypeAndSetNull(indexInVector);
        }
    }

    private static FloatingPointPrecision enforcePrecisionIsSupported(FloatingPointPrecision precision) {
        return switch (precision) {
            case SINGLE, DOUBLE -> precision;
            default -> throw new QuabevelRuntimeException(Messages.getDataTypeSupportIsNotImplemented("Float2"));
        };
    }

    public FloatingPointPrecision getPrecision() {
        return precision;
    }
}
