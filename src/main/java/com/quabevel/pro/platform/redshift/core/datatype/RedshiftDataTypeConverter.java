/*
 * Maps Redshift type names to base and canonical types through AbstractDataTypeConverter, seeded
 * with RedshiftDataTypes.PRIMITIVE_DATA_TYPES, and adds two Redshift rules. A bpchar with a
 * precision other than 256 becomes char with that precision, and the bare interval becomes a
 * canonical STRING with no precision or scale.
 */
package com.quabevel.pro.platform.redshift.core.datatype;

import static com.quabevel.pro.platform.redshift.core.datatype.RedshiftDataTypeChecker.REDSHIFT_DATA_TYPE_CHECKER;

import com.quabevel.pro.dataio.api.CanonicalColumnType;
import com.quabevel.pro.platform.commonapi.datatype.AbstractDataTypeConverter;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.datatype.CanonicalDataType;

public final class RedshiftDataTypeConverter extends AbstractDataTypeConverter {

    /**
     * A bpchar with exactly this precision keeps its name, and its precision is dropped.
     */
    private static final Long BP_PRECISION = 256L;

    public static final RedshiftDataTypeConverter DATA_TYPE_CONVERTER = new RedshiftDataTypeConverter();

    private RedshiftDataTypeConverter() {
        super(RedshiftDataTypes.PRIMITIVE_DATA_TYPES);
    }

    @Override
    protected BaseDataType getCustomInfo(String name, Long precision, Integer scale) {
        return getRedshiftCorrections(name, precision);
    }

    private BaseDataType getRedshiftCorrections(String name, Long precision) {
        BaseDataType result = null;
        final RedshiftDataTypeChecker checker = REDSHIFT_DATA_TYPE_CHECKER;
        if (checker.isBpCharDataType(name) && precision != null) {
            boolean isRealBp = BP_PRECISION.equals(precision);
            // Example: ("bpchar", 256) gives base type ("bpchar", null), while ("bpchar", 10)
            // gives ("char", 10). Other names, or a null precision, leave result null.
            result = new BaseDataType(isRealBp ? name : "char", isRealBp ? null : precision);
        }
        return result;
    }

    @Override
    public CanonicalDataType getCanonicalDataType(String originalName, Long precision, Integer scale) {
        final RedshiftDataTypeChecker checker = REDSHIFT_DATA_TYPE_CHECKER;
        // Checked before the base conversion, so the bare interval never reaches the shared
        // mapping. Qualified intervals still go to super.
        if (checker.isNakedIntervalDataType(originalName)) {
            return new CanonicalDataType(CanonicalColumnType.STRING, null, null);
        }
        return super.getCanonicalDataType(originalName, precision, scale);
    }
}
