/*
 * Holds the catalog of Oracle column types, as DataTypeDescription constants, and turns DataType
 * values back into Oracle type text. PRIMITIVE_DATA_TYPES gathers the constants, and two derived
 * lists come from it: the numeric subset and the representations offered to the UI. Formatting
 * goes through one private formatOracleDataType. It tries the ORACLE_DATA_TYPE_CHECKER predicates
 * in a fixed order and sends each case to a helper: intervals, pseudo vectors, time-zone
 * timestamps, then plain types. Throughout, a precision or fraction-digit count equal to its
 * default is left out of the output.
 */
package com.quabevel.pro.platform.oracle.core.datatype;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.dataio.api.CanonicalColumnType;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.datatype.DataType;
import com.quabevel.pro.platform.commonapi.datatype.DataTypeDescription;
import com.quabevel.pro.platform.commonapi.datatype.DataTypeUtils;
import com.quabevel.pro.platform.commonapi.datatype.descriptor.PlatformTypeRepresentation;
import com.quabevel.pro.platform.commonapi.datatype.listschemaparser.TypeListParser;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;
import com.quabevel.pro.platform.oracle.core.Messages;
import com.quabevel.pro.platform.oracle.core.datatype.vector.OracleVectorDataType;
import com.quabevel.pro.platform.oracle.core.datatype.vector.OracleVectorDensity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.quabevel.pro.platform.oracle.core.datatype.OracleDataTypeChecker.ORACLE_DATA_TYPE_CHECKER;

public final class OracleDataTypes {
    /**
     * Passed as the first list to withConvertibleTo by every description below, so each type gets
     * the same pair of convertible string types.
     */
    public static final List<String> UNIVERSAL_TYPES = List.of("VARCHAR2", "NVARCHAR2");
    /**
     * Default leading precision of the interval types. It is both their no-precision value and the
     * value the interval formatters omit: a precision of 2 prints nothing, a precision of 5 prints
     * "(5)".
     */
    public static final Long DEFAULT_VALUE_INTERVAL_PRECISION = 2L;
    /**
     * Default fractional-second digits. It is the no-scale value for TIMESTAMP variants and
     * second-bearing intervals, and formatters leave it out: scale 6 or null prints nothing, scale
     * 3 prints "(3)".
     */
    public static final Integer DEFAULT_VALUE_SECOND_FRACTION_DIGITS = 6;
    /**
     * Upper bound handed to withMaxPrecision for VARCHAR2; NVARCHAR2 gets its own, smaller bound
     * below.
     */
    public static final Long MAX_VARCHAR2_PRECISION = 4000L;
    public static final Long MAX_NVARCHAR2_PRECISION = 2000L;
    /**
     * Same text as the literals returned by vectorDataTypeToString for each OracleVectorDataType
     * constant.
     */
    public static final String VECTOR_DATA_TYPE_INT8 = "INT8";
    public static final String VECTOR_DATA_TYPE_FLOAT32 = "FLOAT32";
    public static final String VECTOR_DATA_TYPE_FLOAT64 = "FLOAT64";
    public static final String VECTOR_DATA_TYPE_BINARY = "BINARY";
    /**
     * Template whose %s is filled with the scale (fractional-second digits) by formatTimestampTz;
     * the local-zone template below is used the same way by formatTimestampLocalTz.
     */
    private static final String TIMESTAMP_S_WITH_TIME_ZONE = "TIMESTAMP(%s) WITH TIME ZONE";
    private static final String TIMESTAMP_S_WITH_LOCAL_TIME_ZONE = "TIMESTAMP(%s) WITH LOCAL TIME ZONE";
    /**
     * Matched by name in two places: as the second convertible-to list of the four numeric
     * descriptions, and as the filter for NUMERIC_DATA_TYPE_DESCRIPTIONS. It must stay declared
     * above both uses, because static fields initialise in textual order and a later declaration
     * would still be null when they read it.
     */
    private static final List<String> NUMERIC_TYPES = List.of(
            "NUMBER",
            "FLOAT",
            "BINARY_FLOAT",
            "BINARY_DOUBLE"
    );
    /**
     * Each constant pairs an Oracle type name with a canonical column type, and records whether
     * precision and scale are accepted and which values stand in when they are absent.
     */
    public static final DataTypeDescription VARCHAR2 = new DataTypeDescription("VARCHAR2", CanonicalColumnType.STRING)
            .withPrecisionSupported(true).withMaxPrecision(MAX_VARCHAR2_PRECISION).withConvertibleTo(UNIVERSAL_TYPES, List.of());
    public static final DataTypeDescription LONG = new DataTypeDescription("LONG", CanonicalColumnType.STRING)
            .withConvertibleTo(UNIVERSAL_TYPES, List.of());
    public static final DataTypeDescription NVARCHAR2 = new DataTypeDescription("NVARCHAR2", CanonicalColumnType.STRING)
            .withPrecisionSupported(true).withMaxPrecision(MAX_NVARCHAR2_PRECISION).withConvertibleTo(UNIVERSAL_TYPES, List.of());
    /**
     * CHAR and NCHAR record 1 as the precision assumed when none is written.
     */
    public static final DataTypeDescription CHAR = new DataTypeDescription("CHAR", CanonicalColumnType.STRING)
            .withPrecisionSupported(true).withNoPrecisionValue(1L).withConvertibleTo(UNIVERSAL_TYPES, List.of());
    public static final DataTypeDescription NCHAR = new DataTypeDescription("NCHAR", CanonicalColumnType.STRING)
            .withPrecisionSupported(true).withNoPrecisionValue(1L).withConvertibleTo(UNIVERSAL_TYPES, List.of());
    public static final DataTypeDescription CLOB = new DataTypeDescription("CLOB", CanonicalColumnType.STRING)
            .withConvertibleTo(UNIVERSAL_TYPES, List.of());
    public static final DataTypeDescription NCLOB = new DataTypeDescription("NCLOB", CanonicalColumnType.STRING)
            .withConvertibleTo(UNIVERSAL_TYPES, List.of());
    /**
     * NUMBER accepts both precision and scale and assumes scale 0 when none is given. Its second
     * convertible list is NUMERIC_TYPES, which is shared only by the numeric types.
     */
    public static final DataTypeDescription NUMBER = new DataTypeDescription("NUMBER", CanonicalColumnType.DECIMAL)
            .withPrecisionSupported(true).withScaleSupported(true).withNoScaleValue(0).withConvertibleTo(UNIVERSAL_TYPES, NUMERIC_TYPES);
    /**
     * FLOAT takes a precision and assumes 126 when none is written; it maps to FLOAT32 while
     * BINARY_DOUBLE maps to FLOAT64.
     */
    public static final DataTypeDescription FLOAT = new DataTypeDescription("FLOAT", CanonicalColumnType.FLOAT32)
            .withPrecisionSupported(true).withNoPrecisionValue(126L).withConvertibleTo(UNIVERSAL_TYPES, NUMERIC_TYPES);
    public static final DataTypeDescription BINARY_FLOAT = new DataTypeDescription("BINARY_FLOAT", CanonicalColumnType.FLOAT32)
            .withConvertibleTo(UNIVERSAL_TYPES, NUMERIC_TYPES);
    public static final DataTypeDescription BINARY_DOUBLE = new DataTypeDescription("BINARY_DOUBLE", CanonicalColumnType.FLOAT64)
            .withConvertibleTo(UNIVERSAL_TYPES, NUMERIC_TYPES);
    public static final DataTypeDescription DATE = new DataTypeDescription("DATE", CanonicalColumnType.TIMESTAMP)
            .withConvertibleTo(UNIVERSAL_TYPES, List.of());
    /**
     * TIMESTAMP keeps its fractional-second digits in the scale slot rather than precision, so
     * formatters read getScale() for it and its time-zone variants.
     */
    public static final DataTypeDescription TIMESTAMP = new DataTypeDescription("TIMESTAMP", CanonicalColumnType.TIMESTAMP)
            .withScaleSupported(true).withNoScaleValue(DEFAULT_VALUE_SECOND_FRACTION_DIGITS).withConvertibleTo(UNIVERSAL_TYPES, List.of());
    public static final DataTypeDescription TIMESTAMP_WITH_TIME_ZONE = new DataTypeDescription("TIMESTAMP WITH TIME ZONE", CanonicalColumnType.TIMESTAMPTZ)
            .withScaleSupported(true).withNoScaleValue(DEFAULT_VALUE_SECOND_FRACTION_DIGITS).withConvertibleTo(UNIVERSAL_TYPES, List.of());
    public static final DataTypeDescription TIMESTAMP_WITH_LOCAL_TIME_ZONE = new DataTypeDescription("TIMESTAMP WITH LOCAL TIME ZONE", CanonicalColumnType.TIMESTAMPTZ)
            .withScaleSupported(true).withNoScaleValue(DEFAULT_VALUE_SECOND_FRACTION_DIGITS).withConvertibleTo(UNIVERSAL_TYPES, List.of());
    /**
     * Every interval type supports precision, meaning the leading field precision, with the
     * default of 2. Year/month kinds map to INTERVAL_YEARS_MONTHS and the rest to
     * INTERVAL_DAYS_NANOSECONDS.
     */
    public static final DataTypeDescription INTERVAL_YEAR = new DataTypeDescription("INTERVAL YEAR", CanonicalColumnType.INTERVAL_YEARS_MONTHS)
            .withPrecisionSupported(true).withNoPrecisionValue(DEFAULT_VALUE_INTERVAL_PRECISION).withConvertibleTo(UNIVERSAL_TYPES, List.of());
    public static final DataTypeDescription INTERVAL_MONTH = new DataTypeDescription("INTERVAL MONTH", CanonicalColumnType.INTERVAL_YEARS_MONTHS)
            .withPrecisionSupported(true).withNoPrecisionValue(DEFAULT_VALUE_INTERVAL_PRECISION).withConvertibleTo(UNIVERSAL_TYPES, List.of());
    public static final DataTypeDescription INTERVAL_YEAR_TO_MONTH = new DataTypeDescription("INTERVAL YEAR TO MONTH", CanonicalColumnType.INTERVAL_YEARS_MONTHS)
            .withPrecisionSupported(true).withNoPrecisionValue(DEFAULT_VALUE_INTERVAL_PRECISION).withConvertibleTo(UNIVERSAL_TYPES, List.of());
    public static final DataTypeDescription INTERVAL_DAY = new DataTypeDescription("INTERVAL DAY", CanonicalColumnType.INTERVAL_DAYS_NANOSECONDS)
            .withPrecisionSupported(true).withNoPrecisionValue(DEFAULT_VALUE_INTERVAL_PRECISION).withConvertibleTo(UNIVERSAL_TYPES, List.of());
    public static final DataTypeDescription INTERVAL_HOUR = new DataTypeDescription("INTERVAL HOUR", CanonicalColumnType.INTERVAL_DAYS_NANOSECONDS)
            .withPrecisionSupported(true).withNoPrecisionValue(DEFAULT_VALUE_INTERVAL_PRECISION).withConvertibleTo(UNIVERSAL_TYPES, List.of());
    public static final DataTypeDescription INTERVAL_MINUTE = new DataTypeDescription("INTERVAL MINUTE", CanonicalColumnType.INTERVAL_DAYS_NANOSECONDS)
            .withPrecisionSupported(true).withNoPrecisionValue(DEFAULT_VALUE_INTERVAL_PRECISION).withConvertibleTo(UNIVERSAL_TYPES, List.of());
    /**
     * Types ending in SECOND also carry a scale for fractional seconds and mark precision and
     * scale as independent, so either may be set without the other.
     */
    public static final DataTypeDescription INTERVAL_SECOND = new DataTypeDescription("INTERVAL SECOND", CanonicalColumnType.INTERVAL_DAYS_NANOSECONDS)
            .withPrecisionSupported(true).withNoPrecisionValue(DEFAULT_VALUE_INTERVAL_PRECISION)
            .withScaleSupported(true).withNoScaleValue(DEFAULT_VALUE_SECOND_FRACTION_DIGITS)
            .withIndependentPrecisionAndScale(true)
            .withConvertibleTo(UNIVERSAL_TYPES, List.of());
    public static final DataTypeDescription INTERVAL_DAY_TO_HOUR = new DataTypeDescription("INTERVAL DAY TO HOUR", CanonicalColumnType.INTERVAL_DAYS_NANOSECONDS)
            .withPrecisionSupported(true).withNoPrecisionValue(DEFAULT_VALUE_INTERVAL_PRECISION).withConvertibleTo(UNIVERSAL_TYPES, List.of());
    public static final DataTypeDescription INTERVAL_DAY_TO_MINUTE = new DataTypeDescription("INTERVAL DAY TO MINUTE", CanonicalColumnType.INTERVAL_DAYS_NANOSECONDS)
            .withPrecisionSupported(true).withNoPrecisionValue(DEFAULT_VALUE_INTERVAL_PRECISION).withConvertibleTo(UNIVERSAL_TYPES, List.of());
    public static final DataTypeDescription INTERVAL_DAY_TO_SECOND = new DataTypeDescription("INTERVAL DAY TO SECOND", CanonicalColumnType.INTERVAL_DAYS_NANOSECONDS)
            .withPrecisionSupported(true).withNoPrecisionValue(DEFAULT_VALUE_INTERVAL_PRECISION)
            .withScaleSupported(true).withNoScaleValue(DEFAULT_VALUE_SECOND_FRACTION_DIGITS)
            .withIndependentPrecisionAndScale(true)
            .withConvertibleTo(UNIVERSAL_TYPES, List.of());
    public static final DataTypeDescription INTERVAL_HOUR_TO_MINUTE = new DataTypeDescription("INTERVAL HOUR TO MINUTE", CanonicalColumnType.INTERVAL_DAYS_NANOSECONDS)
            .withPrecisionSupported(true).withNoPrecisionValue(DEFAULT_VALUE_INTERVAL_PRECISION).withConvertibleTo(UNIVERSAL_TYPES, List.of());
    public static final DataTypeDescription INTERVAL_HOUR_TO_SECOND = new DataTypeDescription("INTERVAL HOUR TO SECOND", CanonicalColumnType.INTERVAL_DAYS_NANOSECONDS)
            .withPrecisionSupported(true).withNoPrecisionValue(DEFAULT_VALUE_INTERVAL_PRECISION)
            .withScaleSupported(true).withNoScaleValue(DEFAULT_VALUE_SECOND_FRACTION_DIGITS)
            .withIndependentPrecisionAndScale(true).withConvertibleTo(UNIVERSAL_TYPES, List.of());
    public static final DataTypeDescription INTERVAL_MINUTE_TO_SECOND = new DataTypeDescription("INTERVAL MINUTE TO SECOND", CanonicalColumnType.INTERVAL_DAYS_NANOSECONDS)
            .withPrecisionSupported(true).withNoPrecisionValue(DEFAULT_VALUE_INTERVAL_PRECISION)
            .withScaleSupported(true).withNoScaleValue(DEFAULT_VALUE_SECOND_FRACTION_DIGITS)
            .withIndependentPrecisionAndScale(true)
            .withConvertibleTo(UNIVERSAL_TYPES, List.of());
    /**
     * RAW supports a precision but sets no no-precision value, unlike CHAR or UROWID.
     */
    public static final DataTypeDescription RAW = new DataTypeDescription("RAW", CanonicalColumnType.BINARY)
            .withPrecisionSupported(true).withConvertibleTo(UNIVERSAL_TYPES, List.of());
    public static final DataTypeDescription LONG_RAW = new DataTypeDescription("LONG RAW", CanonicalColumnType.BINARY)
            .withConvertibleTo(UNIVERSAL_TYPES, List.of());
    /**
     * BLOB is the only description here with an alias, which is carried into its
     * PlatformTypeRepresentation.
     */
    public static final DataTypeDescription BLOB = new DataTypeDescription("BLOB", CanonicalColumnType.BINARY)
            .withAliases(List.of("BINARY LARGE OBJECT"))
            .withConvertibleTo(UNIVERSAL_TYPES, List.of());
    public static final DataTypeDescription BFILE = new DataTypeDescription("BFILE", CanonicalColumnType.STRING)
            .withConvertibleTo(UNIVERSAL_TYPES, List.of());
    public static final DataTypeDescription ROWID = new DataTypeDescription("ROWID", CanonicalColumnType.STRING)
            .withConvertibleTo(UNIVERSAL_TYPES, List.of());
    /**
     * UROWID assumes a precision of 4000 when none is written.
     */
    public static final DataTypeDescription UROWID = new DataTypeDescription("UROWID", CanonicalColumnType.STRING)
            .withPrecisionSupported(true).withNoPrecisionValue(4000L).withConvertibleTo(UNIVERSAL_TYPES, List.of());
    public static final DataTypeDescription ANYTYPE = new DataTypeDescription("ANYTYPE", CanonicalColumnType.STRING)
            .withConvertibleTo(UNIVERSAL_TYPES, List.of());
    public static final DataTypeDescription ANYDATA = new DataTypeDescription("ANYDATA", CanonicalColumnType.STRING)
            .withConvertibleTo(UNIVERSAL_TYPES, List.of());
    public static final DataTypeDescription ANYDATASET = new DataTypeDescription("ANYDATASET", CanonicalColumnType.STRING)
            .withConvertibleTo(UNIVERSAL_TYPES, List.of());
    /**
     * XMLType and the URI types keep mixed-case names, so anything matching these names by exact
     * string comparison must use the same case.
     */
    public static final DataTypeDescription XMLTYPE = new DataTypeDescription("XMLType", CanonicalColumnType.STRING)
            .withConvertibleTo(UNIVERSAL_TYPES, List.of());
    public static final DataTypeDescription JSON = new DataTypeDescription("JSON", CanonicalColumnType.STRING)
            .withConvertibleTo(UNIVERSAL_TYPES, List.of());
    public static final DataTypeDescription URITYPE = new DataTypeDescription("URIType", CanonicalColumnType.STRING)
            .withConvertibleTo(UNIVERSAL_TYPES, List.of());
    public static final DataTypeDescription DBURITYPE = new DataTypeDescription("DBURIType", CanonicalColumnType.STRING)
            .withConvertibleTo(UNIVERSAL_TYPES, List.of());
    public static final DataTypeDescription XDBURITYPE = new DataTypeDescription("XDBURIType", CanonicalColumnType.STRING)
            .withConvertibleTo(UNIVERSAL_TYPES, List.of());
    public static final DataTypeDescription HTTPURITYPE = new DataTypeDescription("HTTPURIType", CanonicalColumnType.STRING)
            .withConvertibleTo(UNIVERSAL_TYPES, List.of());
    public static final DataTypeDescription SDO_GEOMETRY = new DataTypeDescription("SDO_GEOMETRY", CanonicalColumnType.STRING)
            .withConvertibleTo(UNIVERSAL_TYPES, List.of());
    public static final DataTypeDescription SDO_TOPO_GEOMETRY = new DataTypeDescription("SDO_TOPO_GEOMETRY", CanonicalColumnType.STRING)
            .withConvertibleTo(UNIVERSAL_TYPES, List.of());
    public static final DataTypeDescription SDO_GEORASTER = new DataTypeDescription("SDO_GEORASTER", CanonicalColumnType.STRING)
            .withConvertibleTo(UNIVERSAL_TYPES, List.of());
    /**
     * Plain VECTOR supports only a precision, used as the dimension count. The names with P and *
     * placeholders below are pseudo types that formatPseudoVector rewrites into concrete
     * VECTOR(...) text.
     */
    public static final DataTypeDescription VECTOR = new DataTypeDescription("VECTOR", CanonicalColumnType.STRING)
            .withPrecisionSupported(true).withConvertibleTo(UNIVERSAL_TYPES, List.of());
    public static final DataTypeDescription VECTOR_ANY_SPARSE = new DataTypeDescription("VECTOR(P,*,SPARSE)", CanonicalColumnType.STRING)
            .withPrecisionSupported(true).withConvertibleTo(UNIVERSAL_TYPES, List.of());
    public static final DataTypeDescription VECTOR_INT8_DENSE = new DataTypeDescription("VECTOR(P,INT8,DENSE)", CanonicalColumnType.STRING)
            .withPrecisionSupported(true).withConvertibleTo(UNIVERSAL_TYPES, List.of());
    public static final DataTypeDescription VECTOR_FLOAT32_DENSE = new DataTypeDescription("VECTOR(P,FLOAT32,DENSE)", CanonicalColumnType.STRING)
            .withPrecisionSupported(true).withConvertibleTo(UNIVERSAL_TYPES, List.of());
    public static final DataTypeDescription VECTOR_FLOAT64_DENSE = new DataTypeDescription("VECTOR(P,FLOAT64,DENSE)", CanonicalColumnType.STRING)
            .withPrecisionSupported(true).withConvertibleTo(UNIVERSAL_TYPES, List.of());
    public static final DataTypeDescription VECTOR_BINARY_DENSE = new DataTypeDescription("VECTOR(P,BINARY,DENSE)", CanonicalColumnType.STRING)
            .withPrecisionSupported(true).withConvertibleTo(UNIVERSAL_TYPES, List.of());
    public static final DataTypeDescription VECTOR_INT8_SPARSE = new DataTypeDescription("VECTOR(P,INT8,SPARSE)", CanonicalColumnType.STRING)
            .withPrecisionSupported(true).withConvertibleTo(UNIVERSAL_TYPES, List.of());
    public static final DataTypeDescription VECTOR_FLOAT32_SPARSE = new DataTypeDescription("VECTOR(P,FLOAT32,SPARSE)", CanonicalColumnType.STRING)
            .withPrecisionSupported(true).withConvertibleTo(UNIVERSAL_TYPES, List.of());
    public static final DataTypeDescription VECTOR_FLOAT64_SPARSE = new DataTypeDescription("VECTOR(P,FLOAT64,SPARSE)", CanonicalColumnType.STRING)
            .withPrecisionSupported(true).withConvertibleTo(UNIVERSAL_TYPES, List.of());
    public static final DataTypeDescription VECTOR_BINARY_SPARSE = new DataTypeDescription("VECTOR(P,BINARY,SPARSE)", CanonicalColumnType.STRING)
            .withPrecisionSupported(true).withConvertibleTo(UNIVERSAL_TYPES, List.of());
    /**
     * BOOLEAN is the only description mapped to CanonicalColumnType.BOOL.
     */
    public static final DataTypeDescription BOOLEAN = new DataTypeDescription("BOOLEAN", CanonicalColumnType.BOOL)
            .withConvertibleTo(UNIVERSAL_TYPES, List.of());

    /**
     * Master list from which the numeric subset and the UI representations are derived. A
     * description declared above but left out of this list appears in neither. The list holds 57
     * entries.
     */
    public static final List<DataTypeDescription> PRIMITIVE_DATA_TYPES = List.of(
        VARCHAR2, LONG, NVARCHAR2, CHAR, NCHAR, CLOB, NCLOB, NUMBER, FLOAT, BINARY_FLOAT, BINARY_DOUBLE,
        DATE, TIMESTAMP, TIMESTAMP_WITH_TIME_ZONE, TIMESTAMP_WITH_LOCAL_TIME_ZONE, INTERVAL_YEAR,
        INTERVAL_MONTH, INTERVAL_YEAR_TO_MONTH, INTERVAL_DAY, INTERVAL_HOUR, INTERVAL_MINUTE, INTERVAL_SECOND,
        INTERVAL_DAY_TO_HOUR, INTERVAL_DAY_TO_MINUTE, INTERVAL_DAY_TO_SECOND, INTERVAL_HOUR_TO_MINUTE,
        INTERVAL_HOUR_TO_SECOND, INTERVAL_MINUTE_TO_SECOND,
        RAW, LONG_RAW, BLOB,
        BFILE, ROWID, UROWID,
        ANYTYPE, ANYDATA, ANYDATASET, XMLTYPE, JSON,
        URITYPE, DBURITYPE, XDBURITYPE, HTTPURITYPE,
        SDO_GEOMETRY, SDO_TOPO_GEOMETRY, SDO_GEORASTER,
        VECTOR,
        VECTOR_ANY_SPARSE, VECTOR_INT8_DENSE, VECTOR_FLOAT32_DENSE, VECTOR_FLOAT64_DENSE, VECTOR_BINARY_DENSE,
        VECTOR_INT8_SPARSE, VECTOR_FLOAT32_SPARSE, VECTOR_FLOAT64_SPARSE, VECTOR_BINARY_SPARSE,
        BOOLEAN
    );

    /**
     * Keeps the PRIMITIVE_DATA_TYPES order, so the result is NUMBER, FLOAT, BINARY_FLOAT,
     * BINARY_DOUBLE. A type is kept only if its name exactly equals an entry of NUMERIC_TYPES.
     */
    private static final List<DataTypeDescription> NUMERIC_DATA_TYPE_DESCRIPTIONS = PRIMITIVE_DATA_TYPES.stream()
            .filter(primitiveDataType -> NUMERIC_TYPES.contains(primitiveDataType.getName()))
            .toList();

    /**
     * Descriptions withheld from PLATFORM_TYPE_REPRESENTATIONS. Set.of throws at class
     * initialisation if the same element is listed twice, so each entry must be unique.
     */
    private static final Set<DataTypeDescription> HIDE_FROM_UI_DATA_TYPES = Set.of(
        BFILE, ANYTYPE, ANYDATA, ANYDATASET, URITYPE, SDO_TOPO_GEOMETRY, SDO_GEORASTER
    );

    /**
     * One representation per primitive type not in the hidden set: 57 minus 7 gives 50. Each
     * copies the name, the precision and scale flags, the convertible-to lists and the aliases.
     */
    public static final List<PlatformTypeRepresentation> PLATFORM_TYPE_REPRESENTATIONS = PRIMITIVE_DATA_TYPES.stream()
            .filter(dt -> !HIDE_FROM_UI_DATA_TYPES.contains(dt))
            .map(dt -> new PlatformTypeRepresentation(dt.getName(), dt.isPrecisionSupported(), dt.isScaleSupported(), dt.getConvertibleTo(), dt.getAliases()))
            .toList();

    /**
     * Only static members are used, so instantiation is blocked.
     */
    private OracleDataTypes() {
    }

    /**
     * UI variant: length semantics equal to the given default are not spelled out, and the vector
     * formatter adds a space after each comma.
     */
    public static String formatOracleDataTypeForUi(DataType dataType, DbObjectName contextSchema, OracleLengthSemantic defaultLengthSemantics) {
        return formatOracleDataType(dataType, contextSchema, defaultLengthSemantics, true);
    }

    /**
     * Non-UI variant passes a null default, so any length semantic set on an OracleDataType is
     * always written, for example "10 CHAR"; vectors are written without spaces.
     */
    public static String formatOracleDataType(DataType dataType, DbObjectName contextSchema) {
        return formatOracleDataType(dataType, contextSchema, null, false);
    }

    /**
     * A null type yields null. Otherwise the first matching checker predicate wins, so interval
     * and vector names are handled before the time-zone checks and before the plain path. The
     * forUi flag only affects vector output, and defaultLengthSemantics only affects the
     * OracleDataType path.
     */
    private static String formatOracleDataType(DataType dataType, DbObjectName contextSchema, OracleLengthSemantic defaultLengthSemantics, boolean forUi) {
        if (dataType == null) {
            return null;
        }
        if (ORACLE_DATA_TYPE_CHECKER.isIntervalDataType(dataType.getName())) {
            return formatInterval(dataType);
        }
        if (ORACLE_DATA_TYPE_CHECKER.isPseudoVectorDataType(dataType.getName())) {
            return formatPseudoVector(dataType, forUi);
        }
        if (ORACLE_DATA_TYPE_CHECKER.isTimestampTzDataType(dataType.getName())) {
            return formatTimestampTz(dataType);
        }
        if (ORACLE_DATA_TYPE_CHECKER.isTimestampLocalTzDataType(dataType.getName())) {
            return formatTimestampLocalTz(dataType);
        }
        // Oracle types use the shared default formatter, with a precision text that may include a
        // CHAR or BYTE suffix. An owner is written as a prefix only when it is non-null and not
        // equal to contextSchema; a null contextSchema therefore prefixes every owned type.
        if (dataType instanceof OracleDataType oracleDataType) {
            String result = DataTypeUtils.defaultFormatDataType(dataType, dt -> formatOraclePrecision(oracleDataType, defaultLengthSemantics));
            result = oracleDataType.getOwner() != null && !oracleDataType.getOwner().equals(contextSchema)
                    ? oracleDataType.getOwner() + "." + result
                    : result;
            // A non-blank mode is appended after one space, after the owner prefix has been
            // applied.
            if (!CommonStringUtils.isBlank(oracleDataType.getMode())) {
                result = result + " " + oracleDataType.getMode();
            }
            return result;
        } else {
            // Types that are not OracleDataType get their precision through its toString, with no
            // length-semantic handling, no owner and no mode.
            return DataTypeUtils.defaultFormatDataType(dataType, dt -> dataType.getPrecision().toString());
        }
    }

    /**
     * Returns the interval qualifier without the leading "INTERVAL ", which formatInterval adds.
     * Matching is by exact name string, so the cases must match the description names. Precision
     * goes after the first field and fraction digits after SECOND. Example: INTERVAL DAY TO SECOND
     * with precision 3 and scale 6 gives "DAY(3) TO SECOND", and with precision 2 and scale 9
     * gives "DAY TO SECOND(9)". Any other name throws QuabevelRuntimeException.
     */
    public static String getIntervalCastDataType(DataType dataType) {
        return switch (dataType.getName()) {
            case "INTERVAL YEAR" -> "YEAR"
                    + formatIntervalPrecision(dataType.getPrecision());
            case "INTERVAL MONTH" -> "MONTH"
                    + formatIntervalPrecision(dataType.getPrecision());
            case "INTERVAL YEAR TO MONTH" -> "YEAR%s TO MONTH".formatted(
                    formatIntervalPrecision(dataType.getPrecision())
            );
            case "INTERVAL DAY" -> "DAY"
                    + formatIntervalPrecision(dataType.getPrecision());
            case "INTERVAL HOUR" -> "HOUR"
                    + formatIntervalPrecision(dataType.getPrecision());
            case "INTERVAL MINUTE" -> "MINUTE"
                    + formatIntervalPrecision(dataType.getPrecision());
            // A lone SECOND field puts precision and fraction digits in one pair of parentheses,
            // so it uses the combined helper instead of two separate suffixes.
            case "INTERVAL SECOND" -> "SECOND"
                    + formatIntervalPrecisionAndSecondFractionDigits(dataType.getPrecision(), dataType.getScale());
            case "INTERVAL DAY TO HOUR" -> "DAY%s TO HOUR".formatted(
                    formatIntervalPrecision(dataType.getPrecision())
            );
            case "INTERVAL DAY TO MINUTE" -> "DAY%s TO MINUTE".formatted(
                    formatIntervalPrecision(dataType.getPrecision())
            );
            case "INTERVAL DAY TO SECOND" -> "DAY%s TO SECOND%s".formatted(
                    formatIntervalPrecision(dataType.getPrecision()),
                    formatIntervalSecondFractionDigits(dataType.getScale())
            );
            case "INTERVAL HOUR TO MINUTE" -> "HOUR%s TO MINUTE".formatted(
                    formatIntervalPrecision(dataType.getPrecision())
            );
            case "INTERVAL HOUR TO SECOND" -> "HOUR%s TO SECOND%s".formatted(
                    formatIntervalPrecision(dataType.getPrecision()),
                    formatIntervalSecondFractionDigits(dataType.getScale())
            );
            case "INTERVAL MINUTE TO SECOND" -> "MINUTE%s TO SECOND%s".formatted(
                    formatIntervalPrecision(dataType.getPrecision()),
                    formatIntervalSecondFractionDigits(dataType.getScale())
            );
            default -> throw new QuabevelRuntimeException(Messages.getUnsupportedDataTypeKindMessage("INTERVAL", dataType.getName()));
        };
    }

    /**
     * Parses a single type string with the given quoter through TypeListParser, passing an empty
     * map as its third argument.
     */
    public static BaseDataType parseExistingDataType(String dataType, SqlQuoter quoter) {
        return new TypeListParser(dataType, quoter, Map.of()).parseSingleExistingType();
    }

    /**
     * Returns a fresh ArrayList on each call, so callers may change the result without altering
     * the shared static list.
     */
    public static List<DataTypeDescription> getNumericDataTypeDescriptions() {
        return new ArrayList<>(NUMERIC_DATA_TYPE_DESCRIPTIONS);
    }

    /**
     * A switch expression over the enum with no default, so the compiler requires a case for each
     * OracleVectorDataType constant.
     */
    public static String vectorDataTypeToString(OracleVectorDataType dataType) {
        return switch (dataType) {
            case INT8 -> "INT8";
            case FLOAT32 -> "FLOAT32";
            case FLOAT64 -> "FLOAT64";
            case BINARY -> "BINARY";
        };
    }

    /**
     * Only reached for names the checker classes as intervals; a name the checker accepts but
     * getIntervalCastDataType lacks still throws there.
     */
    private static String formatInterval(DataType dataType) {
        return "INTERVAL " + getIntervalCastDataType(dataType);
    }

    /**
     * A null precision gives an empty string. A suffix is added only when the type has a length
     * semantic and it differs from the given default. Any semantic other than CHAR prints as BYTE.
     * Example: precision 20 with BYTE against a CHAR default gives "20 BYTE", and with CHAR
     * against CHAR gives "20".
     */
    private static String formatOraclePrecision(OracleDataType oracleDataType, OracleLengthSemantic defaultLengthSemantics) {
        if (oracleDataType.getPrecision() == null) {
            return "";
        }

        if (oracleDataType.getLengthSemantic() != null && oracleDataType.getLengthSemantic() != defaultLengthSemantics) {
            return oracleDataType.getPrecision() + " " + (oracleDataType.getLengthSemantic() == OracleLengthSemantic.CHAR ? "CHAR" : "BYTE");
        } else {
            return Long.toString(oracleDataType.getPrecision());
        }
    }

    /**
     * Null and the default 2 both print nothing; any other value prints in parentheses, so 4 gives
     * "(4)".
     */
    private static String formatIntervalPrecision(Long precision) {
        return precision == null || DEFAULT_VALUE_INTERVAL_PRECISION.equals(precision) ? "" : "(" + precision + ")";
    }

    /**
     * Null and the default 6 both print nothing; any other value prints in parentheses, so 9 gives
     * "(9)".
     */
    private static String formatIntervalSecondFractionDigits(Integer secondFractionDigits) {
        return secondFractionDigits == null || DEFAULT_VALUE_SECOND_FRACTION_DIGITS.equals(secondFractionDigits) ? "" : "(" + secondFractionDigits + ")";
    }

    /**
     * Builds the "(precision,digits)" suffix of a lone SECOND field. The digits come second, so
     * whenever they are not the default the precision must be written too, even if it is the
     * default. Example: null precision with 3 digits gives "(2,3)"; precision 4 with 6 digits
     * gives "(4)"; null with null gives "".
     */
    private static String formatIntervalPrecisionAndSecondFractionDigits(Long precision, Integer secondFractionDigits) {
        boolean isDefaultPrecision = precision == null || DEFAULT_VALUE_INTERVAL_PRECISION.equals(precision);
        boolean isDefaultScale = secondFractionDigits == null || DEFAULT_VALUE_SECOND_FRACTION_DIGITS.equals(secondFractionDigits);

        if (isDefaultPrecision && isDefaultScale) {
            return "";
        } else {
            StringBuilder sb = new StringBuilder();

            sb.append("(")
                    .append(precision == null ? DEFAULT_VALUE_INTERVAL_PRECISION : precision);

            if (!isDefaultScale) {
                sb.append(',')
                        .append(secondFractionDigits);
            }

            return sb.append(")")
                    .toString();
        }
    }

    /**
     * Maps each pseudo-vector name, as recognised by the checker, to an element type and a
     * density, then hands both to the overload below together with the precision as the dimension
     * count. The any-sparse form passes a null element type, which prints as "*". A name matching
     * no predicate throws QuabevelRuntimeException.
     */
    private static String formatPseudoVector(DataType dataType, boolean forUi) {
        if (ORACLE_DATA_TYPE_CHECKER.isPseudoVectorInt8DenseDataType(dataType.getName())) {
            return formatPseudoVector(dataType.getPrecision(), OracleVectorDataType.INT8, OracleVectorDensity.DENSE, forUi);
        } else if (ORACLE_DATA_TYPE_CHECKER.isPseudoVectorFloat32DenseDataType(dataType.getName())) {
            return formatPseudoVector(dataType.getPrecision(), OracleVectorDataType.FLOAT32, OracleVectorDensity.DENSE, forUi);
        } else if (ORACLE_DATA_TYPE_CHECKER.isPseudoVectorFloat64DenseDataType(dataType.getName())) {
            return formatPseudoVector(dataType.getPrecision(), OracleVectorDataType.FLOAT64, OracleVectorDensity.DENSE, forUi);
        } else if (ORACLE_DATA_TYPE_CHECKER.isPseudoVectorBinaryDenseDataType(dataType.getName())) {
            return formatPseudoVector(dataType.getPrecision(), OracleVectorDataType.BINARY, OracleVectorDensity.DENSE, forUi);
        } else if (ORACLE_DATA_TYPE_CHECKER.isPseudoVectorInt8SparseDataType(dataType.getName())) {
            return formatPseudoVector(dataType.getPrecision(), OracleVectorDataType.INT8, OracleVectorDensity.SPARSE, forUi);
        } else if (ORACLE_DATA_TYPE_CHECKER.isPseudoVectorFloat32SparseDataType(dataType.getName())) {
            return formatPseudoVector(dataType.getPrecision(), OracleVectorDataType.FLOAT32, OracleVectorDensity.SPARSE, forUi);
        } else if (ORACLE_DATA_TYPE_CHECKER.isPseudoVectorFloat64SparseDataType(dataType.getName())) {
            return formatPseudoVector(dataType.getPrecision(), OracleVectorDataType.FLOAT64, OracleVectorDensity.SPARSE, forUi);
        } else if (ORACLE_DATA_TYPE_CHECKER.isPseudoVectorBinarySparseDataType(dataType.getName())) {
            return formatPseudoVector(dataType.getPrecision(), OracleVectorDataType.BINARY, OracleVectorDensity.SPARSE, forUi);
        } else if (ORACLE_DATA_TYPE_CHECKER.isPseudoVectorAnySparseDataType(dataType.getName())) {
            return formatPseudoVector(dataType.getPrecision(), null, OracleVectorDensity.SPARSE, forUi);
        }
        throw new QuabevelRuntimeException(Messages.getUnsupportedDataTypeKindMessage("VECTOR", dataType.getName()));
    }

    /**
     * A null dimension count or element type prints as "*". Dense vectors omit the density and
     * sparse ones add SPARSE, with a space after each comma only for the UI. Example: 3, FLOAT32,
     * DENSE, not UI gives "VECTOR(3,FLOAT32)"; null, null, SPARSE, UI gives "VECTOR(*, *,
     * SPARSE)".
     */
    private static String formatPseudoVector(Long dimensions, OracleVectorDataType dataType, OracleVectorDensity density, boolean forUi) {
        StringBuilder sb = new StringBuilder("VECTOR(");

        if (dimensions == null) {
            sb.append("*");
        } else {
            sb.append(dimensions);
        }

        sb.append(",");
        if (forUi) {
            sb.append(" ");
        }

        if (dataType == null) {
            sb.append("*");
        } else {
            sb.append(vectorDataTypeToString(dataType));
        }

        if (density == OracleVectorDensity.SPARSE) {
            sb.append(",");
            if (forUi) {
                sb.append(" ");
            }
            sb.append("SPARSE");
        }

        return sb.append(")")
                .toString();
    }

    /**
     * Reads only the scale, as fractional-second digits, and ignores precision. Scale 3 gives
     * "TIMESTAMP(3) WITH TIME ZONE"; null or 6 gives the bare form.
     */
    private static String formatTimestampTz(DataType dataType) {
        if (dataType.getScale() != null && !dataType.getScale().equals(DEFAULT_VALUE_SECOND_FRACTION_DIGITS)) {
            return TIMESTAMP_S_WITH_TIME_ZONE.formatted(dataType.getScale());
        } else {
            return "TIMESTAMP WITH TIME ZONE";
        }
    }

    /**
     * Same rule as formatTimestampTz, but for the local-time-zone form: scale 9 gives
     * "TIMESTAMP(9) WITH LOCAL TIME ZONE".
     */
    private static String formatTimestampLocalTz(DataType dataType) {
        if (dataType.getScale() != null && !dataType.getScale().equals(DEFAULT_VALUE_SECOND_FRACTION_DIGITS)) {
            return TIMESTAMP_S_WITH_LOCAL_TIME_ZONE.formatted(dataType.getScale());
        } else {
            return "TIMESTAMP WITH LOCAL TIME ZONE";
        }
    }
}
