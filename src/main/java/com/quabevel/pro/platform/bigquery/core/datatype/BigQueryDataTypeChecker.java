/*
 * Classifies BigQuery type names by testing membership in fixed sets that are built once when the
 * class loads. Each set groups BigQueryDataTypes entries, expands them with aliases and passes
 * them through DataTypeParser.getUpAndLowCasesSet. Callers use the shared singleton;
 * BigQueryDataTypeConverter relies on its NUMERIC and BIGNUMERIC checks to drop default precision
 * and scale. The groups overlap, so one name can satisfy several checks: a BYTES name, for
 * example, passes the bytes, string and enclosing checks.
 */
package com.quabevel.pro.platform.bigquery.core.datatype;

import com.quabevel.pro.platform.commonapi.datatype.DataTypeChecker;
import com.quabevel.pro.platform.commonapi.datatype.DataTypeParser;
import com.quabevel.pro.platform.commonapi.datatype.DataTypeUtils;

import java.util.Set;

import javax.annotation.Nonnull;

public final class BigQueryDataTypeChecker implements DataTypeChecker {
    /**
     * The singleton is created before the sets below, and static initializers run in textual
     * order. This works only while the constructor stays empty, because any set read inside the
     * constructor would still be null.
     */
    public static final BigQueryDataTypeChecker BIGQUERY_DATA_TYPE_CHECKER = new BigQueryDataTypeChecker();

    private BigQueryDataTypeChecker() {
    }

    /**
     * Groups every type listed here apart from BOOL and the numeric ones; isEnclosingDataType
     * reports membership in it.
     */
    private static final Set<String> TYPES_ENCLOSING = DataTypeParser.getUpAndLowCasesSet(
            DataTypeUtils.expandWithAliases(
                    BigQueryDataTypes.GEOGRAPHY, BigQueryDataTypes.BYTES, BigQueryDataTypes.TIMESTAMP,
                    BigQueryDataTypes.TIME, BigQueryDataTypes.DATETIME, BigQueryDataTypes.DATE,
                    BigQueryDataTypes.STRING, BigQueryDataTypes.INTERVAL, BigQueryDataTypes.JSON
            ));

    /**
     * Built from BigQueryDataTypes.getNumericDataTypeDescriptions instead of a hand-written list,
     * so a numeric type added there changes isAnyNumericDataType without any edit here.
     */
    private static final Set<String> TYPES_ALL_NUMERIC =
            DataTypeParser.getUpAndLowCasesSet(
                    DataTypeUtils.expandWithAliases(
                            BigQueryDataTypes.getNumericDataTypeDescriptions()));

    /**
     * Only NUMERIC, BIGNUMERIC and FLOAT64 and their aliases belong here.
     */
    private static final Set<String> TYPES_WITH_DECIMAL_POINT = DataTypeParser.getUpAndLowCasesSet(
            DataTypeUtils.expandWithAliases(
                    BigQueryDataTypes.NUMERIC, BigQueryDataTypes.BIGNUMERIC, BigQueryDataTypes.FLOAT64
            ));

    private static final Set<String> TYPES_GEOGRAPHY = DataTypeParser.getUpAndLowCasesSet(
            DataTypeUtils.expandWithAliases(BigQueryDataTypes.GEOGRAPHY));

    private static final Set<String> TYPES_BYTES = DataTypeParser.getUpAndLowCasesSet(
            DataTypeUtils.expandWithAliases(BigQueryDataTypes.BYTES));

    private static final Set<String> TYPES_INTERVAL = DataTypeParser.getUpAndLowCasesSet(
            DataTypeUtils.expandWithAliases(BigQueryDataTypes.INTERVAL));

    private static final Set<String> TYPES_TIMESTAMP = DataTypeParser.getUpAndLowCasesSet(
            DataTypeUtils.expandWithAliases(BigQueryDataTypes.TIMESTAMP));

    private static final Set<String> TYPES_TIME = DataTypeParser.getUpAndLowCasesSet(
            DataTypeUtils.expandWithAliases(BigQueryDataTypes.TIME));

    private static final Set<String> TYPES_DATETIME = DataTypeParser.getUpAndLowCasesSet(
            DataTypeUtils.expandWithAliases(BigQueryDataTypes.DATETIME));

    private static final Set<String> TYPES_DATES = DataTypeParser.getUpAndLowCasesSet(
            DataTypeUtils.expandWithAliases(BigQueryDataTypes.DATE));

    private static final Set<String> TYPES_BOOL = DataTypeParser.getUpAndLowCasesSet(
            DataTypeUtils.expandWithAliases(BigQueryDataTypes.BOOL));

    /**
     * BYTES is included alongside STRING, so a BYTES name makes isStringDataType true as well as
     * isBytesDataType.
     */
    private static final Set<String> TYPES_STRING = DataTypeParser.getUpAndLowCasesSet(
            DataTypeUtils.expandWithAliases(
                    BigQueryDataTypes.STRING, BigQueryDataTypes.BYTES

            ));

    private static final Set<String> TYPES_NUMERIC = DataTypeParser.getUpAndLowCasesSet(
            DataTypeUtils.expandWithAliases(BigQueryDataTypes.NUMERIC));

    private static final Set<String> TYPES_BIGNUMERIC = DataTypeParser.getUpAndLowCasesSet(
            DataTypeUtils.expandWithAliases(BigQueryDataTypes.BIGNUMERIC));

    private static final Set<String> TYPES_FLOAT64 = DataTypeParser.getUpAndLowCasesSet(
            DataTypeUtils.expandWithAliases(BigQueryDataTypes.FLOAT64));
    private static final Set<String> TYPES_JSON = DataTypeParser.getUpAndLowCasesSet(
            DataTypeUtils.expandWithAliases(BigQueryDataTypes.JSON));

    /**
     * Lookups here and below are plain Set.contains calls with no trimming, parsing or case
     * folding. The argument must equal one of the stored strings exactly.
     */
    @Override
    public boolean isStringDataType(@Nonnull final String dataTypeName) {
        return TYPES_STRING.contains(dataTypeName);
    }

    public boolean isGeographyDataType(@Nonnull final String dataTypeName) {
        return TYPES_GEOGRAPHY.contains(dataTypeName);
    }

    public boolean isBytesDataType(@Nonnull final String dataTypeName) {
        return TYPES_BYTES.contains(dataTypeName);
    }

    public boolean isIntervalDataType(@Nonnull final String dataTypeName) {
        return TYPES_INTERVAL.contains(dataTypeName);
    }

    public boolean isTimestampDataType(@Nonnull final String dataTypeName) {
        return TYPES_TIMESTAMP.contains(dataTypeName);
    }

    public boolean isTimeDataType(@Nonnull final String dataTypeName) {
        return TYPES_TIME.contains(dataTypeName);
    }

    public boolean isDatetimeDataType(@Nonnull final String dataTypeName) {
        return TYPES_DATETIME.contains(dataTypeName);
    }

    public boolean isDateDataType(@Nonnull final String dataTypeName) {
        return TYPES_DATES.contains(dataTypeName);
    }

    public boolean isBooleanDataType(@Nonnull final String dataTypeName) {
        return TYPES_BOOL.contains(dataTypeName);
    }

    /**
     * Reports membership in the enclosing group above, so BOOL and numeric names return false.
     */
    public boolean isEnclosingDataType(@Nonnull final String dataTypeName) {
        return TYPES_ENCLOSING.contains(dataTypeName);
    }

    public boolean isAnyNumericDataType(@Nonnull final String dataTypeName) {
        return TYPES_ALL_NUMERIC.contains(dataTypeName);
    }

    /**
     * Matches NUMERIC and its aliases only; isAnyNumericDataType covers the wider numeric group.
     */
    public boolean isNumericDataType(@Nonnull final String dataTypeName) {
        return TYPES_NUMERIC.contains(dataTypeName);
    }

    public boolean isBigNumericDataType(@Nonnull final String dataTypeName) {
        return TYPES_BIGNUMERIC.contains(dataTypeName);
    }

    public boolean isTypeWithDecimalPoint(@Nonnull final String dataTypeName) {
        return TYPES_WITH_DECIMAL_POINT.contains(dataTypeName);
    }

    public boolean isFloat64DataType(@Nonnull final String dataTypeName) {
        return TYPES_FLOAT64.contains(dataTypeName);
    }

    public boolean isJsonDataType(@Nonnull final String dataTypeName) {
        return TYPES_JSON.contains(dataTypeName);
    }
}
