/*
 * Normalizes BigQuery NUMERIC and BIGNUMERIC types by collapsing them to the bare type name when
 * their precision and scale equal the defaults. In every other case the custom hook returns null.
 */
package com.quabevel.pro.platform.bigquery.core.datatype;

import com.quabevel.pro.platform.commonapi.datatype.AbstractDataTypeConverter;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;

public final class BigQueryDataTypeConverter extends AbstractDataTypeConverter {

    /**
     * Defaults used only for comparison: NUMERIC(38, 9) and BIGNUMERIC(77, 38) count as plain
     * NUMERIC and BIGNUMERIC.
     */
    private static final Long NUMERIC_DEFAULT_PRECISION = 38L;
    private static final Integer NUMERIC_DEFAULT_SCALE = 9;

    private static final Long BIGNUMERIC_DEFAULT_PRECISION = 77L;
    private static final Integer BIGNUMERIC_DEFAULT_SCALE = 38;

    public static final BigQueryDataTypeConverter DATA_TYPE_CONVERTER = new BigQueryDataTypeConverter();

    private BigQueryDataTypeConverter() {
        super(BigQueryDataTypes.PRIMITIVE_DATA_TYPES);
    }

    @Override
    protected BaseDataType getCustomInfo(String name, Long precision, Integer scale) {
        return getBigQueryCorrections(name, precision, scale);
    }

    private BaseDataType getBigQueryCorrections(String name, Long precision, Integer scale) {
        if (BigQueryDataTypeChecker.BIGQUERY_DATA_TYPE_CHECKER.isNumericDataType(name)) {
            // Example: NUMERIC with precision 38 and scale 9 yields BaseDataType("NUMERIC").
            // NUMERIC(10, 2) or a null precision fails equals and falls through to null.
            if (NUMERIC_DEFAULT_PRECISION.equals(precision) && NUMERIC_DEFAULT_SCALE.equals(scale)) {
                return new BaseDataType(BigQueryDataTypeNames.NAME_NUMERIC);
            }
        } else if (BigQueryDataTypeChecker.BIGQUERY_DATA_TYPE_CHECKER.isBigNumericDataType(name)) {
            if (BIGNUMERIC_DEFAULT_PRECISION.equals(precision) && BIGNUMERIC_DEFAULT_SCALE.equals(scale)) {
                return new BaseDataType(BigQueryDataTypeNames.NAME_BIGNUMERIC);
            }
        }
        return null;
    }
}
