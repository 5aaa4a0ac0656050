/*
 * Writes integers into Arrow small-int, int or big-int vectors. The choice depends on the
 * IntPrecision given at construction, and only the three signed kinds are accepted. The
 * constructor validates the precision and builds the matching Arrow Int type. setArrowVector
 * stores a typed reference in one of three fields, and each value is dispatched by the same
 * precision to a setter. Each setter checks the boxed type and counts mismatches or out-of-range
 * values as issues, storing null for them.
 */
package com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.arrow.value;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.arrow.Messages;

import org.apache.arrow.vector.BigIntVector;
import org.apache.arrow.vector.FieldVector;
import org.apache.arrow.vector.IntVector;
import org.apache.arrow.vector.SmallIntVector;
import org.apache.arrow.vector.types.pojo.ArrowType;

public class IntValueTransformer extends AbstractArrowValueTransformer {

    private IntPrecision precision;

    private SmallIntVector smallintVector;

    private IntVector intVector;

    private BigIntVector bigintVector;

    public IntValueTransformer(IntPrecision precision) {
        // Validation runs first inside the super call, so an unsigned or byte precision throws
        // before the Arrow type is built.
        super(new ArrowType.Int(enforcePrecisionIsSupported(precision).getBitWidth(), precision.isSigned()));
        this.precision = precision;
    }

    @Override
    public void doSetArrowVector(FieldVector vector) {
        switch (precision) {
            case SIGNED_SMALLINT -> smallintVector = (SmallIntVector) vector;
            case SIGNED_INT -> intVector = (IntVector) vector;
            case SIGNED_LONG -> bigintVector = (BigIntVector) vector;
            // Unreachable for instances that pass the constructor, since unsupported precisions
            // are already rejected there.
            default -> throw new QuabevelRuntimeException(Messages.getDataTypeSupportIsNotImplemented(precision.toString()));
        }
    }

    @Override
    protected void doSetNonNullValue(int indexInVector, Object value) {
        switch (precision) {
            case SIGNED_SMALLINT -> setSmallint(indexInVector, value);
            case SIGNED_INT -> setInt(indexInVector, value);
            case SIGNED_LONG -> setLong(indexInVector, value);
            default -> throw new QuabevelRuntimeException(Messages.getDataTypeSupportIsNotImplemented(precision.toString()));
        }
    }

    private void setSmallint(int indexInVector, Object value) {
        if (value instanceof Short shortValue) {
            smallintVector.setSafe(indexInVector, shortValue.shortValue());
        } else if (value instanceof Integer intValue) {
            // An Integer is narrowed only when it fits the short range of -32768 to 32767; for
            // example 40000 is counted as out of range and stored as null rather than wrapping.
            if (intValue < Short.MIN_VALUE || intValue > Short.MAX_VALUE) {
                reportValueOutOfRangeAndSetNull(indexInVector);
            } else {
                smallintVector.setSafe(indexInVector, intValue.shortValue());
            }
        } else {
            reportValueOfUnknownObjectTypeAndSetNull(indexInVector);
        }
    }

    private void setInt(int indexInVector, Object value) {
        // Only Integer boxes are accepted; a Short or Long here is counted as an unexpected type
        // and nulled, not widened or narrowed.
        if (value instanceof Integer intValue) {
            intVector.setSafe(indexInVector, intValue);
        } else {
            reportValueOfUnknownObjectTypeAndSetNull(indexInVector);
        }
    }

    private void setLong(int indexInVector, Object value) {
        // Only Long boxes are accepted, so an Integer for a big-int column becomes null with an
        // unexpected-type issue.
        if (value instanceof Long longValue) {
            bigintVector.setSafe(indexInVector, longValue);
        } else {
            reportValueOfUnknownObjectTypeAndSetNull(indexInVector);
        }
    }

    private static IntPrecision enforcePrecisionIsSupported(IntPrecision valueType) {
        return switch (valueType) {
            case SIGNED_SMALLINT, SIGNED_INT, SIGNED_LONG -> valueType;
            default -> throw new QuabevelRuntimeException(Messages.getDataTypeSupportIsNotImplemented(valueType.toString()));
        };
    }

    public IntPrecision getPrecision() {
        return precision;
    }
}
