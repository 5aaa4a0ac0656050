/*
 * Defines the Teradata column type catalog: each description ties a type name to a canonical
 * column type, with flags and defaults for precision and scale, aliases and conversion targets,
 * and all of them are gathered in PRIMITIVE_DATA_TYPES. At class initialization, that list and the
 * pseudo types from TeradataPseudoDataTypes are merged into a sorted, unmodifiable list of
 * platform representations, with a few names left out. formatTeradataDataType turns a DataType
 * descriptor back into a type string. Time-zone, interval-range and period names get custom
 * placement of their parameters; every other name goes to the shared default formatter. Static
 * fields initialize in textual order, so the descriptions, the list and the hidden-name set must
 * stay above the representation field.
 */
package com.quabevel.pro.platform.teradata.core.datatype;

import static com.quabevel.pro.dataio.api.CanonicalColumnType.BINARY;
import static com.quabevel.pro.dataio.api.CanonicalColumnType.FLOAT64;
import static com.quabevel.pro.dataio.api.CanonicalColumnType.INT16;
import static com.quabevel.pro.dataio.api.CanonicalColumnType.INT32;
import static com.quabevel.pro.dataio.api.CanonicalColumnType.INT64;
import static com.quabevel.pro.dataio.api.CanonicalColumnType.INT8;
import static com.quabevel.pro.dataio.api.CanonicalColumnType.INTERVAL_DAYS_NANOSECONDS;
import static com.quabevel.pro.dataio.api.CanonicalColumnType.INTERVAL_YEARS_MONTHS;
import static com.quabevel.pro.dataio.api.CanonicalColumnType.STRING;
import static com.quabevel.pro.dataio.api.CanonicalColumnType.TIMESTAMPTZ;
import static com.quabevel.pro.platform.commonapi.datatype.DataTypeUtils.defaultFormatDataType;
import static com.quabevel.pro.platform.commonapi.datatype.DataTypeUtils.defaultFormatDataTypeParameters;
import static com.quabevel.pro.platform.teradata.core.datatype.TeradataDataTypeChecker.TERADATA_DATA_TYPE_CHECKER;

import com.quabevel.pro.dataio.api.CanonicalColumnType;
import com.quabevel.pro.platform.commonapi.datatype.DataType;
import com.quabevel.pro.platform.commonapi.datatype.DataTypeDescription;
import com.quabevel.pro.platform.commonapi.datatype.descriptor.PlatformTypeRepresentation;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

public final class TeradataDataTypes {
    public static final long SIZE_LONG_VARCHAR = 32_000L;

    /**
     * Passed as the first list to every withConvertibleTo call in this class, so VARCHAR is
     * offered alongside each type's own conversion targets.
     */
    public static final List<String> UNIVERSAL_TYPES = List.of("VARCHAR");
    /**
     * The second conversion list for the seven numeric descriptions; its entries are the primary
     * names of those same seven descriptions, so any numeric type lists every numeric type, itself
     * included.
     */
    public static final List<String> NUMERIC_TYPES =
            List.of("BYTEINT", "SMALLINT", "INTEGER", "BIGINT", "DECIMAL", "NUMBER", "FLOAT");

    /**
     * The four integer types take no precision or scale and differ only in the canonical width
     * they map to; INTEGER alone adds an alias.
     */
    public static final DataTypeDescription BYTEINT = new DataTypeDescription("BYTEINT", INT8)
            .withConvertibleTo(UNIVERSAL_TYPES, NUMERIC_TYPES);

    public static final DataTypeDescription SMALLINT = new DataTypeDescription("SMALLINT", INT16)
            .withConvertibleTo(UNIVERSAL_TYPES, NUMERIC_TYPES);

    public static final DataTypeDescription INTEGER = new DataTypeDescription("INTEGER", INT32)
            .withAliases(List.of("INT"))
            .withConvertibleTo(UNIVERSAL_TYPES, NUMERIC_TYPES);

    public static final DataTypeDescription BIGINT = new DataTypeDescription("BIGINT", INT64)
            .withConvertibleTo(UNIVERSAL_TYPES, NUMERIC_TYPES);

    /**
     * DECIMAL and NUMBER both map to the canonical DECIMAL type. They differ in the recorded
     * no-precision value (5 here, 40 for NUMBER) and in the NUMERIC alias, which only DECIMAL
     * carries; both record 0 as the no-scale value.
     */
    public static final DataTypeDescription DECIMAL = new DataTypeDescription("DECIMAL", CanonicalColumnType.DECIMAL)
            .withPrecisionSupported(true)
            .withNoPrecisionValue(5L)
            .withScaleSupported(true)
            .withNoScaleValue(0)
            .withAliases(List.of("NUMERIC"))
            .withConvertibleTo(UNIVERSAL_TYPES, NUMERIC_TYPES);

    public static final DataTypeDescription NUMBER = new DataTypeDescription("NUMBER", CanonicalColumnType.DECIMAL)
            .withPrecisionSupported(true)
            .withScaleSupported(true)
            .withNoPrecisionValue(40L)
            .withNoScaleValue(0)
            .withConvertibleTo(UNIVERSAL_TYPES, NUMERIC_TYPES);

    public static final DataTypeDescription FLOAT = new DataTypeDescription("FLOAT", FLOAT64)
            .withAliases(List.of("REAL", "DOUBLE PRECISION"))
            .withConvertibleTo(UNIVERSAL_TYPES, NUMERIC_TYPES);

    /**
     * The character and byte types below support precision (length) but not scale, and convert
     * only to VARCHAR. LONGVARCHAR and LONGVARBYTE take no precision and are hidden from the
     * representation list.
     */
    public static final DataTypeDescription CHAR = new DataTypeDescription("CHAR", STRING)
            .withPrecisionSupported(true)
            .withAliases(List.of("CHARACTER"))
            .withConvertibleTo(UNIVERSAL_TYPES, List.of());

    public static final DataTypeDescription VARCHAR = new DataTypeDescription("VARCHAR", STRING)
            .withPrecisionSupported(true)
            .withAliases(List.of("CHARACTER VARYING"))
            .withConvertibleTo(UNIVERSAL_TYPES, List.of());

    public static final DataTypeDescription LONGVARCHAR = new DataTypeDescription("LONGVARCHAR", STRING)
            .withConvertibleTo(UNIVERSAL_TYPES, List.of());

    public static final DataTypeDescription CLOB = new DataTypeDescription("CLOB", STRING)
            .withPrecisionSupported(true)
            .withAliases(List.of("CHARACTER LARGE OBJECT"))
            .withConvertibleTo(UNIVERSAL_TYPES, List.of());

    public static final DataTypeDescription BYTE = new DataTypeDescription("BYTE", BINARY)
            .withPrecisionSupported(true)
            .withAliases(List.of("BINARY"))
            .withConvertibleTo(UNIVERSAL_TYPES, List.of());

    public static final DataTypeDescription VARBYTE = new DataTypeDescription("VARBYTE", BINARY)
            .withPrecisionSupported(true)
            .withAliases(List.of("VARBINARY"))
            .withConvertibleTo(UNIVERSAL_TYPES, List.of());

    public static final DataTypeDescription LONGVARBYTE = new DataTypeDescription("LONGVARBYTE", BINARY)
            .withAliases(List.of("LONGVARBINARY"))
            .withConvertibleTo(UNIVERSAL_TYPES, List.of());

    /**
     * BLOB records a no-precision value while CLOB, BYTE and VARBYTE do not, so only BLOB carries
     * a stored default length here.
     */
    public static final DataTypeDescription BLOB = new DataTypeDescription("BLOB", BINARY)
            .withPrecisionSupported(true)
            .withNoPrecisionValue(2097088000L)
            .withAliases(List.of("BINARY LARGE OBJECT"))
            .withConvertibleTo(UNIVERSAL_TYPES, List.of());

    /**
     * DATE's extra targets are the primary names of the two timestamp descriptions below.
     */
    public static final DataTypeDescription DATE = new DataTypeDescription("DATE", CanonicalColumnType.DATE)
            .withConvertibleTo(UNIVERSAL_TYPES, List.of("TIMESTAMP", "TIMESTAMP WITH TIME ZONE"));

    /**
     * The time and timestamp types take a scale (fractional seconds, default 6) but no precision,
     * and each converts to its zoned or unzoned counterpart.
     */
    public static final DataTypeDescription TIME = new DataTypeDescription("TIME", CanonicalColumnType.TIME)
            .withScaleSupported(true)
            .withZeroScaleWithoutPrecisionSupported(true)
            .withNoScaleValue(6)
            .withConvertibleTo(UNIVERSAL_TYPES, List.of("TIME WITH TIME ZONE"));

    /**
     * Unlike TIMESTAMP WITH TIME ZONE, which maps to TIMESTAMPTZ, this zoned time type maps to the
     * canonical STRING type.
     */
    public static final DataTypeDescription TIME_WITH_TIME_ZONE = new DataTypeDescription("TIME WITH TIME ZONE", STRING)
            .withScaleSupported(true)
            .withZeroScaleWithoutPrecisionSupported(true)
            .withNoScaleValue(6)
            .withConvertibleTo(UNIVERSAL_TYPES, List.of("TIME"));

    public static final DataTypeDescription TIMESTAMP = new DataTypeDescription("TIMESTAMP", CanonicalColumnType.TIMESTAMP)
            .withScaleSupported(true)
            .withZeroScaleWithoutPrecisionSupported(true)
            .withNoScaleValue(6)
            .withConvertibleTo(UNIVERSAL_TYPES, List.of("TIMESTAMP WITH TIME ZONE"));

    public static final DataTypeDescription TIMESTAMP_WITH_TIME_ZONE =
            new DataTypeDescription("TIMESTAMP WITH TIME ZONE", TIMESTAMPTZ)
                    .withScaleSupported(true)
                    .withZeroScaleWithoutPrecisionSupported(true)
                    .withNoScaleValue(6)
                    .withConvertibleTo(UNIVERSAL_TYPES, List.of("TIMESTAMP"));

    /**
     * No interval type declares conversion targets. Year and month intervals map to
     * INTERVAL_YEARS_MONTHS, and day through second intervals map to INTERVAL_DAYS_NANOSECONDS;
     * all take a leading-field precision with 2 recorded as its no-precision value.
     */
    public static final DataTypeDescription INTERVAL_YEAR = new DataTypeDescription("INTERVAL YEAR", INTERVAL_YEARS_MONTHS)
            .withPrecisionSupported(true)
            .withNoPrecisionValue(2L);

    public static final DataTypeDescription INTERVAL_YEAR_TO_MONTH =
            new DataTypeDescription("INTERVAL YEAR TO MONTH", INTERVAL_YEARS_MONTHS)
                    .withPrecisionSupported(true)
                    .withNoPrecisionValue(2L);

    public static final DataTypeDescription INTERVAL_MONTH =
            new DataTypeDescription("INTERVAL MONTH", INTERVAL_YEARS_MONTHS)
                    .withPrecisionSupported(true)
                    .withNoPrecisionValue(2L);

    public static final DataTypeDescription INTERVAL_DAY = new DataTypeDescription("INTERVAL DAY", INTERVAL_DAYS_NANOSECONDS)
            .withPrecisionSupported(true)
            .withNoPrecisionValue(2L);

    public static final DataTypeDescription INTERVAL_DAY_TO_HOUR =
            new DataTypeDescription("INTERVAL DAY TO HOUR", INTERVAL_DAYS_NANOSECONDS)
                    .withPrecisionSupported(true)
                    .withNoPrecisionValue(2L);

    public static final DataTypeDescription INTERVAL_DAY_TO_MINUTE =
            new DataTypeDescription("INTERVAL DAY TO MINUTE", INTERVAL_DAYS_NANOSECONDS)
                    .withPrecisionSupported(true)
                    .withNoPrecisionValue(2L);

    /**
     * Only ranges ending in SECOND, plus INTERVAL SECOND itself, also take a scale (default 6)
     * flagged as independent of precision. formatIntervalRange places the precision after the
     * leading field and the scale after SECOND.
     */
    public static final DataTypeDescription INTERVAL_DAY_TO_SECOND =
            new DataTypeDescription("INTERVAL DAY TO SECOND", INTERVAL_DAYS_NANOSECONDS)
                    .withPrecisionSupported(true)
                    .withNoPrecisionValue(2L)
                    .withScaleSupported(true)
                    .withNoScaleValue(6)
                    .withIndependentPrecisionAndScale(true);

    public static final DataTypeDescription INTERVAL_HOUR =
            new DataTypeDescription("INTERVAL HOUR", INTERVAL_DAYS_NANOSECONDS)
                    .withPrecisionSupported(true)
                    .withNoPrecisionValue(2L);

    public static final DataTypeDescription INTERVAL_HOUR_TO_MINUTE =
            new DataTypeDescription("INTERVAL HOUR TO MINUTE", INTERVAL_DAYS_NANOSECONDS)
                    .withPrecisionSupported(true)
                    .withNoPrecisionValue(2L);

    public static final DataTypeDescription INTERVAL_HOUR_TO_SECOND =
            new DataTypeDescription("INTERVAL HOUR TO SECOND", INTERVAL_DAYS_NANOSECONDS)
                    .withPrecisionSupported(true)
                    .withNoPrecisionValue(2L)
                    .withScaleSupported(true)
                    .withNoScaleValue(6)
                    .withIndependentPrecisionAndScale(true);

    public static final DataTypeDescription INTERVAL_MINUTE =
            new DataTypeDescription("INTERVAL MINUTE", INTERVAL_DAYS_NANOSECONDS)
                    .withPrecisionSupported(true)
                    .withNoPrecisionValue(2L);

    public static final DataTypeDescription INTERVAL_MINUTE_TO_SECOND =
            new DataTypeDescription("INTERVAL MINUTE TO SECOND", INTERVAL_DAYS_NANOSECONDS)
                    .withPrecisionSupported(true)
                    .withNoPrecisionValue(2L)
                    .withScaleSupported(true)
                    .withNoScaleValue(6)
                    .withIndependentPrecisionAndScale(true);

    public static final DataTypeDescription INTERVAL_SECOND =
            new DataTypeDescription("INTERVAL SECOND", INTERVAL_DAYS_NANOSECONDS)
                    .withPrecisionSupported(true)
                    .withNoPrecisionValue(2L)
                    .withScaleSupported(true)
                    .withNoScaleValue(6)
                    .withIndependentPrecisionAndScale(true);

    /**
     * Period types map to STRING and declare no conversions. PERIOD(DATE) takes no scale; the
     * other four take one, which formatPeriod writes inside the parentheses.
     */
    public static final DataTypeDescription PERIOD_DATE = new DataTypeDescription("PERIOD(DATE)", STRING);

    public static final DataTypeDescription PERIOD_TIME = new DataTypeDescription("PERIOD(TIME)", STRING)
            .withScaleSupported(true)
            .withZeroScaleWithoutPrecisionSupported(true)
            .withNoScaleValue(6);

    public static final DataTypeDescription PERIOD_TIME_WITH_TIME_ZONE =
            new DataTypeDescription("PERIOD(TIME WITH TIME ZONE)", STRING)
                    .withScaleSupported(true)
                    .withZeroScaleWithoutPrecisionSupported(true)
                    .withNoScaleValue(6);

    public static final DataTypeDescription PERIOD_TIMESTAMP = new DataTypeDescription("PERIOD(TIMESTAMP)", STRING)
            .withScaleSupported(true)
            .withZeroScaleWithoutPrecisionSupported(true)
            .withNoScaleValue(6);

    public static final DataTypeDescription PERIOD_TIMESTAMP_WITH_TIME_ZONE =
            new DataTypeDescription("PERIOD(TIMESTAMP WITH TIME ZONE)", STRING)
                    .withScaleSupported(true)
                    .withZeroScaleWithoutPrecisionSupported(true)
                    .withNoScaleValue(6);

    /**
     * JSON is also one of the base names for the character-set and storage-format pseudo types, so
     * its flags and targets are copied into those entries.
     */
    public static final DataTypeDescription JSON = new DataTypeDescription("JSON", STRING)
            .withConvertibleTo(UNIVERSAL_TYPES, List.of());

    public static final DataTypeDescription XML = new DataTypeDescription("XML", STRING)
            .withConvertibleTo(UNIVERSAL_TYPES, List.of());

    /**
     * These five types map to STRING and take no parameters or conversions; of them, only plain
     * DATASET is hidden from the representation list.
     */
    public static final DataTypeDescription DATASET = new DataTypeDescription("DATASET", STRING);
    public static final DataTypeDescription DATASET_AVRO = new DataTypeDescription("DATASET STORAGE FORMAT AVRO", STRING);
    public static final DataTypeDescription DATASET_CSV = new DataTypeDescription("DATASET STORAGE FORMAT CSV", STRING);

    public static final DataTypeDescription ST_GEOMETRY = new DataTypeDescription("ST_GEOMETRY", STRING);

    public static final DataTypeDescription MBR = new DataTypeDescription("MBR", STRING);

    /**
     * The single source for both the representation list and descriptionByName. A description left
     * out of this list is neither represented nor usable as a pseudo-type base, even if declared
     * above.
     */
    public static final List<DataTypeDescription> PRIMITIVE_DATA_TYPES = List.of(BYTEINT, SMALLINT, INTEGER, BIGINT,
            DECIMAL, NUMBER, FLOAT, CHAR, VARCHAR, LONGVARCHAR, CLOB, BYTE, VARBYTE, LONGVARBYTE, BLOB, DATE, TIME,
            TIME_WITH_TIME_ZONE, TIMESTAMP, TIMESTAMP_WITH_TIME_ZONE, INTERVAL_YEAR, INTERVAL_YEAR_TO_MONTH,
            INTERVAL_MONTH, INTERVAL_DAY, INTERVAL_DAY_TO_HOUR, INTERVAL_DAY_TO_MINUTE, INTERVAL_DAY_TO_SECOND,
            INTERVAL_HOUR, INTERVAL_HOUR_TO_MINUTE, INTERVAL_HOUR_TO_SECOND, INTERVAL_MINUTE, INTERVAL_MINUTE_TO_SECOND,
            INTERVAL_SECOND, PERIOD_DATE, PERIOD_TIME, PERIOD_TIME_WITH_TIME_ZONE, PERIOD_TIMESTAMP,
            PERIOD_TIMESTAMP_WITH_TIME_ZONE, JSON, XML, DATASET, DATASET_AVRO, DATASET_CSV, ST_GEOMETRY, MBR);

    // Type names left out of PLATFORM_TYPE_REPRESENTATIONS.
    private static final Set<String> HIDE_FROM_UI_DATA_TYPES = Set.of("DATASET", "LONGVARCHAR", "LONGVARBYTE");

    /**
     * Built once during class initialization. If a pseudo type names a base missing from
     * PRIMITIVE_DATA_TYPES, the IllegalStateException raised here aborts initialization of the
     * whole class.
     */
    public static final List<PlatformTypeRepresentation> PLATFORM_TYPE_REPRESENTATIONS = buildPlatformTypeRepresentations();

    private static List<PlatformTypeRepresentation> buildPlatformTypeRepresentations() {
        // Kept mutable so the pseudo entries can be appended and the whole list sorted before the
        // final copy.
        List<PlatformTypeRepresentation> result = new ArrayList<>();

        // Hidden names are matched against the primary name only, so a hidden type stays hidden
        // whatever aliases it has.
        PRIMITIVE_DATA_TYPES.stream()
                .filter(dataType -> !HIDE_FROM_UI_DATA_TYPES.contains(dataType.getName()))
                .map(dataType -> new PlatformTypeRepresentation(
                        dataType.getName(),
                        dataType.isPrecisionSupported(),
                        dataType.isScaleSupported(),
                        dataType.getConvertibleTo(),
                        dataType.getAliases()))
                .forEach(result::add);

        // Each pseudo entry inherits precision and scale support and conversion targets from its
        // base description but gets no aliases. For example, a CHAR entry with a character set
        // supports precision but not scale, just like CHAR.
        TeradataPseudoDataTypes.pseudoTypes().forEach((pseudoName, decomposed) -> {
            var base = descriptionByName(decomposed.baseTypeName());
            result.add(new PlatformTypeRepresentation(
                    pseudoName,
                    base.isPrecisionSupported(),
                    base.isScaleSupported(),
                    base.getConvertibleTo(),
                    List.of()));
        });

        // Natural string order on the name is case-sensitive, and a prefix sorts first, so "CHAR"
        // comes right before its "CHAR CHARACTER SET ..." entries, ahead of "CLOB".
        result.sort(Comparator.comparing(t -> t.name));
        // Returns an unmodifiable copy, so callers cannot reorder or extend the shared list.
        return List.copyOf(result);
    }

    /**
     * A linear, case-sensitive scan over primary names only: an alias such as "CHARACTER" finds
     * nothing and throws. The pseudo bases CHAR, VARCHAR, CLOB and JSON are all primary names in
     * the list.
     */
    private static DataTypeDescription descriptionByName(String name) {
        return PRIMITIVE_DATA_TYPES.stream()
                .filter(dt -> dt.getName().equals(name))
                .findFirst()
                .orElseThrow(() -> new IllegalStateException("Pseudo type references unknown base type: " + name));
    }

    /**
     * Only static members; instances are never created.
     */
    private TeradataDataTypes() {}

    /**
     * The surrounding spaces make indexOf find the keyword between the two interval fields, and
     * the match also marks where the leading field ends.
     */
    private static final String TO_SEPARATOR = " TO ";
    /**
     * The leading space lets the same text serve as a suffix appended after "TIME"/"TIMESTAMP"
     * parameters and as the search key that splits zoned period names.
     */
    private static final String WITH_TIME_ZONE = " WITH TIME ZONE";

    /**
     * Formats a Teradata {@link DataType} descriptor as a type string
     * (e.g.&nbsp;{@code "VARCHAR(255)"}); returns an empty string for {@code null}.
     */
    public static String formatTeradataDataType(DataType dataType) {
        if (dataType == null) return "";

        String name = dataType.getName();
        // The zoned time checks come before the interval and period checks. The output is rebuilt
        // from the literal "TIME" so the parameter text lands between the base word and the zone
        // suffix instead of after the full name.
        if (TERADATA_DATA_TYPE_CHECKER.isTimeWithTimeZoneDataType(name)) {
            return "TIME" + defaultFormatDataTypeParameters(dataType) + WITH_TIME_ZONE;
        }
        if (TERADATA_DATA_TYPE_CHECKER.isTimestampWithTimeZoneDataType(name)) {
            return "TIMESTAMP" + defaultFormatDataTypeParameters(dataType) + WITH_TIME_ZONE;
        }
        // Interval ranges need parameters on both fields, which a single trailing parameter list
        // cannot express, so they take a dedicated path.
        if (TERADATA_DATA_TYPE_CHECKER.isIntervalRangeDataType(name)) {
            return formatIntervalRange(dataType);
        }
        if (TERADATA_DATA_TYPE_CHECKER.isPeriodDataType(name)) {
            return formatPeriod(dataType);
        }
        // Any name not matched above, including single-field intervals, uses the shared default
        // formatting.
        return defaultFormatDataType(dataType);
    }

    /**
     * Precision is never written for periods; only the scale is placed, on the inner temporal
     * type.
     */
    private static String formatPeriod(DataType dataType) {
        String name = dataType.getName();
        // A null scale returns the name as stored, so PERIOD(DATE) and unscaled periods come out
        // unchanged.
        if (dataType.getScale() == null) return name;

        String scale = "(" + dataType.getScale() + ")";
        // For "PERIOD(TIMESTAMP WITH TIME ZONE)" with scale 6, idx points at " WITH", giving
        // "PERIOD(TIMESTAMP" + "(6)" + " WITH TIME ZONE)". This relies on the name containing the
        // suffix, since an index of -1 would make substring throw.
        if (TERADATA_DATA_TYPE_CHECKER.isPeriodWithTimeZoneDataType(name)) {
            int idx = name.indexOf(WITH_TIME_ZONE);
            return name.substring(0, idx) + scale + name.substring(idx);
        }
        // Insert the scale before the closing ")", e.g. "PERIOD(TIMESTAMP)" -> "PERIOD(TIMESTAMP(6))"
        return name.substring(0, name.length() - 1) + scale + ")";
    }

    /**
     * Example: "INTERVAL DAY TO SECOND" with precision 4 and scale 3 splits into "INTERVAL DAY"
     * and " TO SECOND" and yields "INTERVAL DAY(4) TO SECOND(3)". The name must contain " TO ", or
     * substring throws on the -1 index.
     */
    private static String formatIntervalRange(DataType dataType) {
        String name = dataType.getName();
        int toIdx = name.indexOf(TO_SEPARATOR);
        String from = name.substring(0, toIdx);
        // The trailing part keeps its leading space, so plain concatenation restores the spacing.
        String to = name.substring(toIdx);

        // A null precision leaves the leading field bare, for example "INTERVAL HOUR TO MINUTE".
        String fromSuffix = dataType.getPrecision() != null ? "(" + dataType.getPrecision() + ")" : "";
        // Scale is written only for ranges ending in SECOND. A scale on "INTERVAL DAY TO HOUR" is
        // silently dropped, giving for example "INTERVAL DAY(2) TO HOUR".
        String toSuffix = TERADATA_DATA_TYPE_CHECKER.isIntervalToSecondDataType(name) && dataType.getScale() != null
                ? "(" + dataType.getScale() + ")"
                : "";
        return from + fromSuffix + to + toSuffix;
    }
}
