package com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.arrow.value;

import com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.arrow.issue.TransformationIssueCode;

import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.arrow.vector.FieldVector;
import org.apache.arrow.vector.types.pojo.ArrowType;

/**
 * Base for per-type writers into one Arrow vector: setArrowVector must run before setValue, since
 * both rawVector and the subclass's typed field are null until then.
 */
public abstract class AbstractArrowValueTransformer {

    private final ArrowType arrowType;

    protected FieldVector rawVector;

    /**
     * Created lazily on the first issue, so a transformer that never reports one keeps it null and
     * getIssueCount returns an empty map.
     */
    private Map<TransformationIssueCode, Integer> issueCount;

    protected AbstractArrowValueTransformer(ArrowType arrowType) {
        this.arrowType = arrowType;
    }

    @SuppressWarnings({"java:S1452", "java:S4738"})
    public Map<String, String> getExtraColumnMetadata() {
        return Map.of();
    }

    @SuppressWarnings("java:S4738")
    public Map<TransformationIssueCode, Integer> getIssueCount() {
        // The live map is returned, so later reports show up in a map a caller already holds.
        return issueCount == null ? Map.of() : issueCount;
    }

    /**
     * Set the output field vector to set values in.
     *
     * @param vector The field vector being used to set the values in. Vector-specific handling is
     *               implemented by subclasses.
     */
    public final void setArrowVector(FieldVector vector) {
        // Assigned before the subclass hook so rawVector is set even if the subclass cast throws.
        rawVector = vector;
        doSetArrowVector(vector);
    }

    /**
     * Null input is marked null here and never reaches doSetNonNullValue, so subclasses only
     * handle non-null values.
     */
    public final void setValue(int indexInVector, Object value) {
        // Sets nullability automatically, and call the right value setter that is specific to the given vector.
        if (value == null) {
            rawVector.setNull(indexInVector);
        } else {
            doSetNonNullValue(indexInVector, value);
        }
    }

    /**
     * Class-specific implementation of `setArrowVector` method, prepares the output vector to be set with values.
     * This should keep the same vector that is used by `setValue` in inheriting classes and, most likely,
     * casts the vector into its specific type. If cast does not succeed, the method will throw.
     *
     * @param vector the output field vector to set values
     */
    protected abstract void doSetArrowVector(FieldVector vector);

    /**
     * Class-specific implementation used to actually set the value in the vector. Must make sure to call the
     * appropriate null-handling methods from the base class if the transformation cannot be completed.
     *
     * @param indexInVector index in the output vector to set the value of
     * @param value         original non-null value, if it is null, the method should not be called
     */
    protected abstract void doSetNonNullValue(int indexInVector, Object value);

    protected void reportValueOutOfRangeAndSetNull(int indexInVector) {
        reportIssueAndSetNull(indexInVector, TransformationIssueCode.VALUE_OUT_OF_RANGE_NULL_REPLACEMENT);
    }

    protected void reportValueOfUnknownObjectTypeAndSetNull(int indexInVector) {
        reportIssueAndSetNull(indexInVector, TransformationIssueCode.VALUE_OF_UNEXPECTED_OBJECT_TYPE_NULL_REPLACEMENT);
    }

    protected void reportDecimalNanNullReplacementAndSetNull(int indexInVector) {
        reportIssueAndSetNull(indexInVector, TransformationIssueCode.DECIMAL_NAN_NULL_REPLACEMENT);
    }

    protected void reportInfinityReplacement() {
        reportIssue(TransformationIssueCode.INFINITY_REPLACEMENT);
    }

    protected void reportNegativeInfinityReplacement() {
        reportIssue(TransformationIssueCode.NEGATIVE_INFINITY_REPLACEMENT);
    }

    /**
     * Counts the issue and leaves a null in that slot; the value itself is dropped.
     */
    protected void reportIssueAndSetNull(int indexInVector, TransformationIssueCode issue) {
        reportIssue(issue);
        rawVector.setNull(indexInVector);
    }

    protected void reportIssue(TransformationIssueCode issue) {
        if (issueCount == null) {
            issueCount = new LinkedHashMap<>();
        }
        // Keyed by issue code with insertion order kept; reporting the same code again only bumps
        // its count, e.g. two out-of-range values give a count of 2.
        issueCount.put(issue, issueCount.getOrDefault(issue, 0) + 1);
    }

    public ArrowType getArrowType() {
        return arrowType;
    }
}
