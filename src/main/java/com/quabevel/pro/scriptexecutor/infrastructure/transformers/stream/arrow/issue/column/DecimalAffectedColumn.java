/*
 * Describes one column affected by a decimal issue. It adds the source type name, the source
 * precision and scale, and the precision and scale after transformation to the base name and
 * count. toString renders the column compactly and shows an arrow only where a value changed.
 */
package com.quabevel.pro.scriptexecutor.infrastructure.transformers.stream.arrow.issue.column;

import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@EqualsAndHashCode(callSuper = true)
public class DecimalAffectedColumn extends AffectedColumn {
    /**
     * originalPrecision and originalScale hold -1 when the source data type leaves them unset.
     */
    private String originalType;
    private Integer originalPrecision;
    private Integer originalScale;
    private int precision;
    private int scale;

    /**
     * Converts a missing source precision or scale to -1 so the boxed fields are never null
     * through this path. The source precision is narrowed with intValue().
     */
    public DecimalAffectedColumn(String name, int count, BaseDataType originalDataType, Integer precision, Integer scale) {
        this(name,
                count,
                originalDataType.getName(),
                originalDataType.getPrecision() == null ? -1 : originalDataType.getPrecision().intValue(),
                originalDataType.getScale() == null ? -1 : originalDataType.getScale(),
                precision,
                scale);
    }

    public DecimalAffectedColumn(String name,
                                 int count,
                                 String originalType,
                                 Integer originalPrecision,
                                 Integer originalScale,
                                 Integer precision,
                                 Integer scale) {
        super(name, count);
        this.originalType = originalType;
        this.originalPrecision = originalPrecision;
        this.originalScale = originalScale;
        this.precision = precision;
        this.scale = scale;
    }

    @Override
    public String toString() {
        // Example: name amount, type NUMERIC, precision 50 to 38, scale 10 to 10, count 3 gives
        // "amount NUMERIC(50->38,10) 3".
        return "%s %s(%s,%s) %s".formatted(getName(),
                originalType,
                parameterToString(originalPrecision, precision),
                parameterToString(originalScale, scale),
                getCount()
        );
    }

    /**
     * Compares the text forms, so a boxed original and a primitive output with equal values match,
     * and null prints as "null".
     */
    private static String parameterToString(Object original, Object output) {
        var originalStr = String.valueOf(original);
        var outputStr = String.valueOf(output);
        return originalStr.equals(outputStr) ? originalStr : "%s->%s".formatted(originalStr, outputStr);
    }
}
