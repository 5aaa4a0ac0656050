package com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.arrow.value;

import com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.arrow.issue.TransformationIssueCode;
import com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.arrow.value.util.ArrowValueUtil;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.Map;
import java.util.Objects;

import javax.annotation.Nullable;

import org.apache.arrow.vector.DecimalVector;
import org.apache.arrow.vector.FieldVector;
import org.apache.arrow.vector.types.pojo.ArrowType;

/**
 * Sets decimal values into a decimal vector. The Arrow precision and scale of the vector are derived
 * from the original precision and scale in the constructor, with precision limited to 38. Values are
 * rescaled to the vector's scale, and values that cannot be represented are replaced with null.
 */
public class DecimalValueTransformer extends AbstractArrowValueTransformer {

    private static final int DECIMAL_BIT_WIDTH = 128;

    public static final int DECIMAL_MAX_PRECISION = 38;

    public static final int DECIMAL_DEFAULT_SCALE = 16;

    private static final MathContext DECIMAL_ROUNDING_CONTEXT = new MathContext(DECIMAL_MAX_PRECISION,
            RoundingMode.HALF_UP);

    private DecimalVector vector;

    private final int precision;

    private final int scale;

    private final boolean isInfinite;

    private final boolean isPrecisionTruncated;

    private final BigDecimal infinityValue;

    private final BigDecimal negativeInfinityValue;

    /**
     * Identifies the actual types to use in the output and checks whether they differ from the
     * original parameter values, taking into account that precision is limited to 38.
     *
     * @param originalPrecision original precision, may be larger than supported for output,
     *                          null or -1 if precision is infinite
     * @param originalScale     original scale, may be negative or null
     */
    public DecimalValueTransformer(Long originalPrecision, Integer originalScale) {

        // The Arrow type is computed from the original values before any field is set, and
        // precision and scale are then read back from it.
        super(getArrowType(originalPrecision, originalScale));

        isInfinite = isInfiniteDecimal(originalPrecision);
        ArrowType.Decimal arrowType = (ArrowType.Decimal) getArrowType();

        // Precision and scale of this transformer are the ones set as Arrow type of the vector,
        // not the original ones.
        precision = arrowType.getPrecision();
        scale = arrowType.getScale();
        // Precision counts as truncated when it was unknown or larger than the precision kept,
        // which is at most 38.
        isPrecisionTruncated = isInfinite || originalPrecision > arrowType.getPrecision();

        // Infinity values are the largest and smallest values the vector's precision and scale can
        // hold, e.g. precision 5, scale 2 gives 999.99 and -999.99.
        infinityValue = getMaximum(precision, scale);
        negativeInfinityValue = getMinimum(precision, scale);
    }

    @Override
    protected void doSetArrowVector(FieldVector vector) {
        this.vector = (DecimalVector) vector;
    }

    @Override
    protected void doSetNonNullValue(int indexInVector, Object value) {
        if (ArrowValueUtil.isArrowInfinity(value)) {
            reportInfinityReplacement();
            vector.setSafe(indexInVector, infinityValue);
        } else if (ArrowValueUtil.isArrowNegativeInfinity(value)) {
            reportNegativeInfinityReplacement();
            vector.setSafe(indexInVector, negativeInfinityValue);
        } else if (ArrowValueUtil.isArrowNan(value)) {
            // Decimal vectors cannot hold NaN, so it becomes null.
            reportDecimalNanNullReplacementAndSetNull(indexInVector);
        } else if (value instanceof BigDecimal decimal) {

            // Fast path for values whose digit count already fits the target precision.
            if (decimal.precision() <= precision) {

                BigDecimal scaled = decimal.setScale(scale, RoundingMode.HALF_UP);
                // A changed value after rescaling means fractional digits were rounded away, e.g.
                // 1.235 at scale 2 becomes 1.24.
                if (decimal.compareTo(scaled) != 0) {
                    reportIssue(TransformationIssueCode.DECIMAL_SCALE_TRUNCATED);
                    vector.setSafe(indexInVector, scaled);
                    return;
                }
                // either not infinite or fits
                boolean isSafe = !isInfinite() || scaled.precision() <= precision;
                if (isSafe) {
                    vector.setSafe(indexInVector, scaled);
                    return;
                }
            }

            // Round to the maximum precision and rescale; if the result still does not fit, null is set.
            BigDecimal normalized = decimal.round(DECIMAL_ROUNDING_CONTEXT).setScale(scale, RoundingMode.HALF_UP);

            if (normalized.precision() > precision) {
                // A value that still has too many integer digits cannot be stored at all.
                reportIssueAndSetNull(indexInVector, TransformationIssueCode.DECIMAL_VALUE_NULL_REPLACEMENT);
            } else {

                // implied/implicit rounding, this happens if too many digits
                if (normalized.compareTo(decimal) != 0) {
                    reportIssue(TransformationIssueCode.DECIMAL_SCALE_TRUNCATED);
                }

                vector.setSafe(indexInVector, normalized);
            }
        } else {
            reportValueOfUnknownObjectTypeAndSetNull(indexInVector);
        }
    }

    @Override
    @SuppressWarnings("java:S4738")
    public Map<String, String> getExtraColumnMetadata() {
        // Specific values to be added to the original column metadata
        if (isPrecisionTruncated) {
            return Map.of(
                    "precisionTruncated", "true"
            );
        }
        return Map.of();
    }

    private static ArrowType getArrowType(Long originalPrecision, Integer originalScale) {
        // Decimal 38,16 if precision is missing.
        if (isInfiniteDecimal(originalPrecision)) {
            return new ArrowType.Decimal(DECIMAL_MAX_PRECISION, DECIMAL_DEFAULT_SCALE, DECIMAL_BIT_WIDTH);
        }
        // Throws ArithmeticException if the precision does not fit in an int.
        int precision = Math.toIntExact(originalPrecision);
        int scale = Objects.requireNonNullElse(originalScale, 0);
        // A negative scale is folded into the precision, so trailing zeroes are stored as whole digits.
        if (scale < 0) {
            // E.g. precision 5, scale -2 becomes precision 7, scale 0.
            precision -= scale;
            scale = 0;
        }
        // Scale gives up the digits over 38, e.g. 40,10 becomes 38,8 and keeps the same 30 integer
        // digits; scale never drops below 0.
        int shrinkScaleBy = Math.max(precision - DECIMAL_MAX_PRECISION, 0);
        int finalScale = Math.max(0, scale - shrinkScaleBy);
        int finalPrecision = Math.min(DECIMAL_MAX_PRECISION, precision);
        return new ArrowType.Decimal(finalPrecision, finalScale, DECIMAL_BIT_WIDTH);
    }

    private static boolean isInfiniteDecimal(@Nullable Long precision) {
        // Null and -1 both stand for unknown precision.
        return precision == null || precision == -1L;
    }

    private static BigDecimal getMaximum(int precision, int scale) {
        return new BigDecimal(getStringValue(precision, scale));
    }

    private static BigDecimal getMinimum(int precision, int scale) {
        return new BigDecimal("-" + getStringValue(precision, scale));
    }

    /**
     * This method is used for calculation of maximum or minimum values of decimals
     */
    public static String getStringValue(int precision, int scale) {
        // Builds the digit string with the most nines for the given precision and scale, e.g. 5,2
        // gives "999.99", 3,5 gives "0.00999" and 3,-2 gives "99900".
        if (scale == 0) {
            return "9".repeat(precision);
        } else if (scale < 0) {
            // 999...90000 -> so need to add zeros at the end
            return "9".repeat(precision) + "0".repeat(-scale);
        } else if (scale >= precision) {
            // 0.000...09999 -> so need to add leading zeros in the scale after "."
            return "0." + "0".repeat(scale - precision) + "9".repeat(precision);
        } else {
            // 99999.9999
            return "9".repeat(precision - scale) + "." + "9".repeat(scale);
        }
    }

    public DecimalVector getVector() {
        return vector;
    }

    public int getPrecision() {
        return precision;
    }

    public int getScale() {
        return scale;
    }

    public boolean isInfinite() {
        return isInfinite;
    }

    public boolean isPrecisionTruncated() {
        return isPrecisionTruncated;
    }

    public BigDecimal getInfinityValue() {
        return infinityValue;
    }

    public BigDecimal getNegativeInfinityValue() {
        return negativeInfinityValue;
    }
}
