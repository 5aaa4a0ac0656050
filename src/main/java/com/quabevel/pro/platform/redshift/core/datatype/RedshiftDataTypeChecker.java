/*
 * Classifies Redshift data type names and column compression encoding names, and decides whether
 * an encoding is the default for a type. Each set is built once from RedshiftDataTypes constants
 * or literals, widened by expandWithAliases where called, then passed through getUpAndLowCasesSet.
 * Every lookup is an exact Set.contains, except isIntervalDataType, which tests a prefix.
 * isDefaultEncoding tries four type groups in a fixed order, and each group maps to one encoding.
 * Most checks are static. isStringDataType and isDefaultEncoding are instance methods, reached
 * through the single shared instance.
 */
package com.quabevel.pro.platform.redshift.core.datatype;

import static com.quabevel.pro.platform.commonapi.datatype.DataTypeParser.getUpAndLowCasesSet;
import static com.quabevel.pro.platform.commonapi.datatype.DataTypeUtils.expandWithAliases;
import static com.quabevel.pro.platform.redshift.core.datatype.RedshiftDataTypes.*;

import com.quabevel.pro.platform.commonapi.datatype.DataTypeChecker;
import com.quabevel.pro.platform.commonapi.datatype.DataTypeUtils;

import java.util.Set;

import javax.annotation.Nonnull;

public final class RedshiftDataTypeChecker implements DataTypeChecker {

    /**
     * The constructor is private, so this is the only instance. It is needed for the instance
     * methods isStringDataType and isDefaultEncoding.
     */
    public static final RedshiftDataTypeChecker REDSHIFT_DATA_TYPE_CHECKER = new RedshiftDataTypeChecker();

    private RedshiftDataTypeChecker() {
    }

    @Override
    public boolean isStringDataType(@Nonnull String dataTypeName) {
        // The string set also holds VARBYTE, so a binary type counts as a string here and, through
        // isDefaultEncoding, gets LZO as its default.
        return TYPES_STRING.contains(dataTypeName);
    }

    public static boolean isEnclosingDataType(@Nonnull String dataTypeName) {
        // Covers date, time, the character types and every interval constant. It does not cover
        // VARBYTE, the numeric types or the bare interval literal.
        return TYPES_ENCLOSING.contains(dataTypeName);
    }

    public static boolean isNumericDataType(@Nonnull String dataTypeName) {
        return TYPES_NUMERIC.contains(dataTypeName);
    }

    public static boolean isBooleanDataType(@Nonnull String dataTypeName) {
        return TYPES_BOOLEAN.contains(dataTypeName);
    }

    public static boolean isDateDataType(String originalType) {
        return TYPES_DATE.contains(originalType);
    }

    public static boolean isAnyTimestampDataType(@Nonnull String dataTypeName) {
        // True if the name is in either the timestamp set or the timestamptz set.
        return isTimestampDataType(dataTypeName) || isTimestampTzDataType(dataTypeName);
    }

    public static boolean isTimestampDataType(@Nonnull String dataTypeName) {
        return TYPES_TIMESTAMP.contains(dataTypeName);
    }

    public static boolean isTimestampTzDataType(@Nonnull String dataTypeName) {
        return TYPES_TIMESTAMPTZ.contains(dataTypeName);
    }

    public static boolean isAnyTimeDataType(@Nonnull String dataTypeName) {
        return isTimeDataType(dataTypeName) || isTimeTzDataType(dataTypeName);
    }

    public static boolean isTimeDataType(@Nonnull String dataTypeName) {
        return TYPES_TIME.contains(dataTypeName);
    }

    public static boolean isTimeTzDataType(@Nonnull String dataTypeName) {
        return TYPES_TIMETZ.contains(dataTypeName);
    }

    public static boolean isBpCharDataType(@Nonnull String dataTypeName) {
        return TYPES_BPCHAR.contains(dataTypeName);
    }

    public static boolean isFloatingPointDataType(@Nonnull String dataTypeName) {
        return TYPES_FLOATING_POINT.contains(dataTypeName);
    }

    public static boolean isBinaryDataType(@Nonnull String dataTypeName) {
        // Backed only by the VARBYTE set, while isStringDataType also accepts VARBYTE.
        return TYPES_VARBYTE.contains(dataTypeName);
    }

    public static boolean isNakedIntervalDataType(@Nonnull String dataTypeName) {
        // Matches only the literal "interval" in the forms getUpAndLowCasesSet yields, not any
        // qualified interval constant.
        return TYPES_NAKED_INTERVAL.contains(dataTypeName);
    }

    public static boolean isAnyRangedIntervalDataType(@Nonnull String dataTypeName) {
        // True for a year-month or a day-to-second interval. The bare interval belongs to neither
        // set, so it gives false.
        return isYearMonthIntervalDataType(dataTypeName) || isDayMicrosecondIntervalDataType(dataTypeName);
    }

    public static boolean isYearMonthIntervalDataType(@Nonnull String dataTypeName) {
        return TYPES_INTERVAL_YEAR_MONTH.contains(dataTypeName);
    }

    public static boolean isDayMicrosecondIntervalDataType(@Nonnull String dataTypeName) {
        return TYPES_INTERVAL_DAY_MICROSECOND.contains(dataTypeName);
    }

    public static boolean isGeometryOrGeographyDataType(@Nonnull String dataTypeName) {
        return TYPES_GEOMETRY_OR_GEOGRAPHY.contains(dataTypeName);
    }

    public static boolean isGeometryDataType(@Nonnull String dataTypeName) {
        return TYPES_GEOMETRY.contains(dataTypeName);
    }

    public static boolean isGeographyDataType(@Nonnull String dataTypeName) {
        return TYPES_GEOGRAPHY.contains(dataTypeName);
    }

    public static boolean isFixedPointDataType(@Nonnull String dataTypeName) {
        return TYPES_FIXED_POINT.contains(dataTypeName);
    }

    public static boolean isIntegerDataType(@Nonnull String dataTypeName) {
        return TYPES_INTEGER.contains(dataTypeName);
    }

    public static boolean isDateAndOrTimeDataType(@Nonnull String dataTypeName) {
        return TYPES_DATE_AND_OR_TIME.contains(dataTypeName);
    }

    public static boolean isSuperDataType(@Nonnull String dataTypeName) {
        return TYPES_SUPER.contains(dataTypeName);
    }

    public static boolean isHllsketchDataType(@Nonnull String dataTypeName) {
        return TYPES_HLLSKETCH.contains(dataTypeName);
    }

    public static boolean isIntervalDataType(@Nonnull String dataTypeName) {
        // A prefix test, not a set lookup. Any name that starts with all-lowercase or
        // all-uppercase "interval" matches, bare or qualified, while a name starting "Interval"
        // does not.
        return dataTypeName.startsWith("interval") || dataTypeName.startsWith("INTERVAL");
    }

    public static boolean isRawEncoding(String encoding) {
        return ENCODINGS_RAW.contains(encoding);
    }

    public static boolean isAz64Encoding(String encoding) {
        return ENCODINGS_AZ64.contains(encoding);
    }

    public static boolean isLzoEncoding(String encoding) {
        return ENCODINGS_LZO.contains(encoding);
    }

    public static boolean isZstdEncoding(String encoding) {
        return ENCODINGS_ZSTD.contains(encoding);
    }

    /*
     * Checks whether the encoding is the default compression encoding for the data type.
     */
    public boolean isDefaultEncoding(String dataTypeName, String encoding) {
        // The first matching group wins, so a type in two groups is judged only against the first.
        // Example: ("hllsketch", "raw") returns true in this branch, while ("hllsketch", "zstd")
        // returns false here without reaching later checks.
        if (isDefaultRawEncodingDataType(dataTypeName)) {
            return isRawEncoding(encoding);
        }
        if (isDefaultAz64EncodingDataType(dataTypeName)) {
            return isAz64Encoding(encoding);
        }
        if (isDefaultLzoEncodingDataType(dataTypeName)) {
            return isLzoEncoding(encoding);
        }
        if (isDefaultZstdEncodingDataType(dataTypeName)) {
            return isZstdEncoding(encoding);
        }
        // Reached only for types outside all four groups, so no encoding counts as default for
        // them.
        return false;
    }

    private static boolean isDefaultRawEncodingDataType(String dataTypeName) {
        // The interval test here is the prefix check, so the bare interval and every qualified
        // interval default to raw.
        return isBooleanDataType(dataTypeName)
                || isFloatingPointDataType(dataTypeName)
                || isGeometryOrGeographyDataType(dataTypeName)
                || isHllsketchDataType(dataTypeName)
                || isIntervalDataType(dataTypeName);
    }

    private static boolean isDefaultAz64EncodingDataType(String dataTypeName) {
        // The date-and-time set includes the tz variants of time and timestamp, so they share
        // AZ64.
        return isIntegerDataType(dataTypeName)
                || isFixedPointDataType(dataTypeName)
                || isDateAndOrTimeDataType(dataTypeName);
    }

    /**
     * Not static, because it delegates to the instance override isStringDataType.
     */
    private boolean isDefaultLzoEncodingDataType(String dataTypeName) {
        return isStringDataType(dataTypeName);
    }

    private static boolean isDefaultZstdEncodingDataType(String dataTypeName) {
        // Only SUPER maps to ZSTD.
        return isSuperDataType(dataTypeName);
    }

    /**
     * Enclosing set: date and time types, the character types and all qualified interval
     * constants, each expanded with aliases.
     */
    private static final Set<String> TYPES_ENCLOSING = getUpAndLowCasesSet(
            DataTypeUtils.expandWithAliases(
                    DATE,
                    TIME,
                    TIMETZ,
                    CHAR,
                    BPCHAR,
                    TEXT,
                    TIMESTAMP,
                    TIMESTAMPTZ,
                    VARCHAR,
                    INTERVALD2S,
                    INTERVALY2M,
                    INTERVAL_YEAR,
                    INTERVAL_MONTH,
                    INTERVAL_YEAR_TO_MONTH,
                    INTERVAL_DAY,
                    INTERVAL_HOUR,
                    INTERVAL_MINUTE,
                    INTERVAL_SECOND,
                    INTERVAL_DAY_TO_HOUR,
                    INTERVAL_DAY_TO_MINUTE,
                    INTERVAL_DAY_TO_SECOND,
                    INTERVAL_HOUR_TO_MINUTE,
                    INTERVAL_HOUR_TO_SECOND,
                    INTERVAL_MINUTE_TO_SECOND)
    );
    /**
     * The numeric set is built from getNumericDataTypeDescriptions rather than from listed
     * constants.
     */
    private static final Set<String> TYPES_NUMERIC = getUpAndLowCasesSet(expandWithAliases(getNumericDataTypeDescriptions()));
    private static final Set<String> TYPES_BOOLEAN = getUpAndLowCasesSet(expandWithAliases(BOOLEAN));
    private static final Set<String> TYPES_DATE = getUpAndLowCasesSet(expandWithAliases(DATE));
    private static final Set<String> TYPES_TIMESTAMP = getUpAndLowCasesSet(expandWithAliases(TIMESTAMP));
    private static final Set<String> TYPES_TIMESTAMPTZ = getUpAndLowCasesSet(expandWithAliases(TIMESTAMPTZ));
    private static final Set<String> TYPES_TIME = getUpAndLowCasesSet(expandWithAliases(TIME));
    private static final Set<String> TYPES_TIMETZ = getUpAndLowCasesSet(expandWithAliases(TIMETZ));
    private static final Set<String> TYPES_STRING = getUpAndLowCasesSet(expandWithAliases(
            CHAR,
            VARCHAR,
            TEXT,
            BPCHAR,
            VARBYTE
    ));
    private static final Set<String> TYPES_VARBYTE = getUpAndLowCasesSet(expandWithAliases(VARBYTE));
    private static final Set<String> TYPES_BPCHAR = getUpAndLowCasesSet(expandWithAliases(BPCHAR));
    /**
     * A plain literal with no alias expansion, matched exactly in the forms getUpAndLowCasesSet
     * produces.
     */
    private static final Set<String> TYPES_NAKED_INTERVAL = getUpAndLowCasesSet("interval");
    private static final Set<String> TYPES_FLOATING_POINT = getUpAndLowCasesSet(expandWithAliases(
            REAL,
            DOUBLE_PRECISION
    ));
    private static final Set<String> TYPES_FIXED_POINT = getUpAndLowCasesSet(expandWithAliases(DECIMAL));
    private static final Set<String> TYPES_INTEGER = getUpAndLowCasesSet(expandWithAliases(
            SMALLINT,
            INTEGER,
            BIGINT
    ));
    /**
     * Literals with no alias expansion, unlike the separate geometry and geography sets below,
     * which use constants with aliases.
     */
    private static final Set<String> TYPES_GEOMETRY_OR_GEOGRAPHY = getUpAndLowCasesSet("geometry", "geography");
    private static final Set<String> TYPES_DATE_AND_OR_TIME = getUpAndLowCasesSet(expandWithAliases(
            DATE,
            TIME,
            TIMETZ,
            TIMESTAMP,
            TIMESTAMPTZ
    ));
    private static final Set<String> TYPES_SUPER = getUpAndLowCasesSet(expandWithAliases(SUPER));
    private static final Set<String> TYPES_GEOMETRY = getUpAndLowCasesSet(expandWithAliases(GEOMETRY));
    private static final Set<String> TYPES_GEOGRAPHY = getUpAndLowCasesSet(expandWithAliases(GEOGRAPHY));
    private static final Set<String> TYPES_INTERVAL_YEAR_MONTH = getUpAndLowCasesSet(
            expandWithAliases(
                    INTERVALY2M,
                    INTERVAL_YEAR,
                    INTERVAL_MONTH,
                    INTERVAL_YEAR_TO_MONTH
            ));
    private static final Set<String> TYPES_INTERVAL_DAY_MICROSECOND = getUpAndLowCasesSet(expandWithAliases(
            INTERVALD2S,
            INTERVAL_DAY,
            INTERVAL_HOUR,
            INTERVAL_MINUTE,
            INTERVAL_SECOND,
            INTERVAL_DAY_TO_HOUR,
            INTERVAL_DAY_TO_MINUTE,
            INTERVAL_DAY_TO_SECOND,
            INTERVAL_HOUR_TO_MINUTE,
            INTERVAL_HOUR_TO_SECOND,
            INTERVAL_MINUTE_TO_SECOND
    ));
    // HLL sketch data type
    private static final Set<String> TYPES_HLLSKETCH = getUpAndLowCasesSet("hllsketch");

    /**
     * Only the raw name is public; the other encoding names stay private.
     */
    public static final String ENCODING_RAW = "raw";
    private static final String ENCODING_AZ64 = "az64";
    private static final String ENCODING_LZO = "lzo";
    private static final String ENCODING_ZSTD = "zstd";

    /**
     * Each encoding set holds one name in the forms getUpAndLowCasesSet produces, so encoding
     * checks are exact lookups just like type checks.
     */
    private static final Set<String> ENCODINGS_RAW = getUpAndLowCasesSet(ENCODING_RAW);
    private static final Set<String> ENCODINGS_AZ64 = getUpAndLowCasesSet(ENCODING_AZ64);
    private static final Set<String> ENCODINGS_LZO = getUpAndLowCasesSet(ENCODING_LZO);
    private static final Set<String> ENCODINGS_ZSTD = getUpAndLowCasesSet(ENCODING_ZSTD);
}
