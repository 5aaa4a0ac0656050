/*
 * Describes each Redshift column type as a DataTypeDescription, giving its canonical column type,
 * its precision and scale support, its aliases and the types it can be converted to. These
 * descriptions are static fields and are gathered into PRIMITIVE_DATA_TYPES, from which the
 * numeric subset and the PlatformTypeRepresentation list are then derived. Java initializes static
 * fields in the order they appear in the source, so the descriptions have to come before the
 * aggregate list, and the aggregate list has to come before the lists derived from it.
 * parseExistingDataType hands a type string to TypeListParser, and getNumericDataTypeDescriptions
 * gives callers their own copy of the numeric subset.
 */
package com.quabevel.pro.platform.redshift.core.datatype;

import com.quabevel.pro.dataio.api.CanonicalColumnType;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.datatype.DataTypeDescription;
import com.quabevel.pro.platform.commonapi.datatype.descriptor.PlatformTypeRepresentation;
import com.quabevel.pro.platform.commonapi.datatype.listschemaparser.TypeListParser;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.quabevel.pro.platform.redshift.core.datatype.RedshiftDataTypeNames.*;

/**
 * A holder of static members only, with a private constructor so that it cannot be instantiated.
 */
public final class RedshiftDataTypes {
    /**
     * Each withConvertibleTo call below passes this list as its first argument, so every type
     * lists the four character types among its conversion targets.
     */
    public static final List<String> UNIVERSAL_TYPES = List.of(NAME_CHAR, NAME_VARCHAR, NAME_TEXT, NAME_BPCHAR);
    /**
     * Passed as the second withConvertibleTo argument to the six numeric types so that they list
     * one another as targets, and also used as the name filter for NUMERIC_DATA_TYPE_DESCRIPTIONS.
     */
    private static final List<String> NUMERIC_TYPES =
            List.of(NAME_SMALLINT, NAME_INTEGER, NAME_BIGINT, NAME_DECIMAL, NAME_REAL, NAME_DOUBLE_PRECISION);
    /**
     * These three values are passed to withNoPrecisionValue for CHAR, VARCHAR and VARBYTE
     * respectively.
     */
    private static final long NO_PRECISION_CHAR = 1;
    private static final long NO_PRECISION_VARCHAR = 256;
    private static final long NO_PRECISION_VARBYTE = 64000;
    /**
     * Used as the no-scale value and the default canonical scale for TIMESTAMP and TIME, as the
     * default canonical scale for INTERVALD2S, and as the no-scale value for the four interval
     * forms that end in seconds.
     */
    public static final Integer DEFAULT_TIME_SCALE = 6;

    /**
     * The integer and floating-point types set no precision or scale flags, so only their name,
     * canonical type, aliases and conversion targets matter.
     */
    public static final DataTypeDescription SMALLINT = new DataTypeDescription(NAME_SMALLINT, CanonicalColumnType.INT16)
            .withAliases(List.of(ALIAS_INT2))
            .withConvertibleTo(UNIVERSAL_TYPES, NUMERIC_TYPES);
    public static final DataTypeDescription INTEGER = new DataTypeDescription(NAME_INTEGER, CanonicalColumnType.INT32)
            .withAliases(List.of(ALIAS_INT, ALIAS_INT4))
            .withConvertibleTo(UNIVERSAL_TYPES, NUMERIC_TYPES);
    public static final DataTypeDescription BIGINT = new DataTypeDescription(NAME_BIGINT, CanonicalColumnType.INT64)
            .withAliases(List.of(ALIAS_INT8))
            .withConvertibleTo(UNIVERSAL_TYPES, NUMERIC_TYPES);
    /**
     * DECIMAL is the only numeric type that supports both precision and scale, with canonical
     * defaults of precision 18 and scale 0.
     */
    public static final DataTypeDescription DECIMAL = new DataTypeDescription(NAME_DECIMAL, CanonicalColumnType.DECIMAL)
            .withPrecisionSupported(true)
            .withScaleSupported(true)
            .withDefaultCanonicalPrecisionValue(18L)
            .withDefaultCanonicalScaleValue(0)
            .withAliases(List.of(ALIAS_NUMERIC))
            .withConvertibleTo(UNIVERSAL_TYPES, NUMERIC_TYPES);
    public static final DataTypeDescription REAL = new DataTypeDescription(NAME_REAL, CanonicalColumnType.FLOAT32)
            .withAliases(List.of(ALIAS_FLOAT4))
            .withConvertibleTo(UNIVERSAL_TYPES, NUMERIC_TYPES);
    public static final DataTypeDescription DOUBLE_PRECISION = new DataTypeDescription(NAME_DOUBLE_PRECISION, CanonicalColumnType.FLOAT64)
            .withAliases(List.of(ALIAS_FLOAT8, ALIAS_FLOAT))
            .withConvertibleTo(UNIVERSAL_TYPES, NUMERIC_TYPES);

    /**
     * BOOLEAN converts only to the character types, since its second conversion list is empty.
     */
    public static final DataTypeDescription BOOLEAN = new DataTypeDescription(NAME_BOOLEAN, CanonicalColumnType.BOOL)
            .withAliases(List.of(ALIAS_BOOL))
            .withConvertibleTo(UNIVERSAL_TYPES, List.of());

    /**
     * CHAR and VARCHAR support precision and define a no-precision value, whereas BPCHAR and TEXT
     * set neither.
     */
    public static final DataTypeDescription CHAR = new DataTypeDescription(NAME_CHAR, CanonicalColumnType.STRING)
            .withPrecisionSupported(true)
            .withAliases(List.of(ALIAS_CHARACTER, ALIAS_NCHAR))
            .withConvertibleTo(UNIVERSAL_TYPES, List.of())
            .withNoPrecisionValue(NO_PRECISION_CHAR);
    public static final DataTypeDescription BPCHAR = new DataTypeDescription(NAME_BPCHAR, CanonicalColumnType.STRING)
            .withConvertibleTo(UNIVERSAL_TYPES, List.of());
    public static final DataTypeDescription VARCHAR = new DataTypeDescription(NAME_VARCHAR, CanonicalColumnType.STRING)
            .withPrecisionSupported(true)
            .withAliases(List.of(ALIAS_CHARACTER_VARYING, ALIAS_NVARCHAR))
            .withConvertibleTo(UNIVERSAL_TYPES, List.of())
            .withNoPrecisionValue(NO_PRECISION_VARCHAR);
    public static final DataTypeDescription TEXT = new DataTypeDescription(NAME_TEXT, CanonicalColumnType.STRING)
            .withConvertibleTo(UNIVERSAL_TYPES, List.of());

    /**
     * DATE is the only type that lists both timestamp kinds as extra conversion targets.
     */
    public static final DataTypeDescription DATE = new DataTypeDescription(NAME_DATE, CanonicalColumnType.DATE)
            .withConvertibleTo(UNIVERSAL_TYPES, List.of(NAME_TIMESTAMP, NAME_TIMESTAMPTZ));
    /**
     * Scale is supported and defaults to 6 both when it is absent and in canonical form, but
     * withIsScaleSupportedInDDL(false) keeps the DDL flag off, so the scale is tracked in the
     * description while that flag says the DDL does not carry it.
     */
    public static final DataTypeDescription TIMESTAMP = new DataTypeDescription(NAME_TIMESTAMP, CanonicalColumnType.TIMESTAMP)
            .withScaleSupported(true)
            .withZeroScaleWithoutPrecisionSupported(true)
            .withNoScaleValue(DEFAULT_TIME_SCALE)
            .withDefaultCanonicalScaleValue(DEFAULT_TIME_SCALE)
            .withIsScaleSupportedInDDL(false)
            .withAliases(List.of(ALIAS_TIMESTAMP_WITHOUT_TIME_ZONE))
            .withConvertibleTo(UNIVERSAL_TYPES, List.of(NAME_TIMESTAMPTZ, NAME_DATE));
    /**
     * The canonical type is STRING, unlike TIMESTAMP, so values of this type are mapped to the
     * string column type; it still lists timestamp and date as conversion targets.
     */
    public static final DataTypeDescription TIMESTAMPTZ = new DataTypeDescription(NAME_TIMESTAMPTZ, CanonicalColumnType.STRING)
            .withAliases(List.of(ALIAS_TIMESTAMP_WITH_TIME_ZONE))
            .withConvertibleTo(UNIVERSAL_TYPES, List.of(NAME_TIMESTAMP, NAME_DATE));
    /**
     * Uses the same scale settings as TIMESTAMP, but lists only the character types as conversion
     * targets.
     */
    public static final DataTypeDescription TIME = new DataTypeDescription(NAME_TIME, CanonicalColumnType.TIME)
            .withScaleSupported(true)
            .withZeroScaleWithoutPrecisionSupported(true)
            .withNoScaleValue(DEFAULT_TIME_SCALE)
            .withDefaultCanonicalScaleValue(DEFAULT_TIME_SCALE)
            .withIsScaleSupportedInDDL(false)
            .withAliases(List.of(ALIAS_TIME_WITHOUT_TIME_ZONE))
            .withConvertibleTo(UNIVERSAL_TYPES, List.of());
    /**
     * Like TIMESTAMPTZ, the zoned time type is mapped to STRING and not to TIME.
     */
    public static final DataTypeDescription TIMETZ = new DataTypeDescription(NAME_TIMETZ, CanonicalColumnType.STRING)
            .withAliases(List.of(ALIAS_TIME_WITH_TIME_ZONE))
            .withConvertibleTo(UNIVERSAL_TYPES, List.of());

    /**
     * Binary type with precision support, falling back to NO_PRECISION_VARBYTE when no precision
     * is given.
     */
    public static final DataTypeDescription VARBYTE = new DataTypeDescription(NAME_VARBYTE, CanonicalColumnType.BINARY)
            .withAliases(List.of(ALIAS_VARBINARY, ALIAS_BINARY_VARYING))
            .withPrecisionSupported(true)
            .withNoPrecisionValue(NO_PRECISION_VARBYTE)
            .withConvertibleTo(UNIVERSAL_TYPES, List.of());

    /**
     * The year and month interval forms, including this one, share INTERVAL_YEARS_MONTHS; all
     * other interval forms use INTERVAL_DAYS_NANOSECONDS.
     */
    public static final DataTypeDescription INTERVALY2M = new DataTypeDescription(NAME_INTERVALY2M, CanonicalColumnType.INTERVAL_YEARS_MONTHS)
            .withConvertibleTo(UNIVERSAL_TYPES, List.of());
    /**
     * The only interval description with a default canonical scale set, the same value used by
     * TIMESTAMP.
     */
    public static final DataTypeDescription INTERVALD2S = new DataTypeDescription(NAME_INTERVALD2S, CanonicalColumnType.INTERVAL_DAYS_NANOSECONDS)
            .withDefaultCanonicalScaleValue(DEFAULT_TIME_SCALE) // like for timestamp
            .withConvertibleTo(UNIVERSAL_TYPES, List.of());
    public static final DataTypeDescription INTERVAL_YEAR = new DataTypeDescription(NAME_INTERVAL_YEAR, CanonicalColumnType.INTERVAL_YEARS_MONTHS)
            .withConvertibleTo(UNIVERSAL_TYPES, List.of());
    public static final DataTypeDescription INTERVAL_MONTH = new DataTypeDescription(NAME_INTERVAL_MONTH, CanonicalColumnType.INTERVAL_YEARS_MONTHS)
            .withConvertibleTo(UNIVERSAL_TYPES, List.of());
    public static final DataTypeDescription INTERVAL_YEAR_TO_MONTH = new DataTypeDescription(NAME_INTERVAL_YEAR_TO_MONTH, CanonicalColumnType.INTERVAL_YEARS_MONTHS)
            .withConvertibleTo(UNIVERSAL_TYPES, List.of());
    public static final DataTypeDescription INTERVAL_DAY = new DataTypeDescription(NAME_INTERVAL_DAY, CanonicalColumnType.INTERVAL_DAYS_NANOSECONDS)
            .withConvertibleTo(UNIVERSAL_TYPES, List.of());
    public static final DataTypeDescription INTERVAL_HOUR = new DataTypeDescription(NAME_INTERVAL_HOUR, CanonicalColumnType.INTERVAL_DAYS_NANOSECONDS)
            .withConvertibleTo(UNIVERSAL_TYPES, List.of());
    public static final DataTypeDescription INTERVAL_MINUTE = new DataTypeDescription(NAME_INTERVAL_MINUTE, CanonicalColumnType.INTERVAL_DAYS_NANOSECONDS)
            .withConvertibleTo(UNIVERSAL_TYPES, List.of());
    /**
     * Only the interval forms that end in seconds turn on scale support and set a no-scale value;
     * the forms ending in day, hour or minute leave scale unset.
     */
    public static final DataTypeDescription INTERVAL_SECOND = new DataTypeDescription(NAME_INTERVAL_SECOND, CanonicalColumnType.INTERVAL_DAYS_NANOSECONDS)
            .withScaleSupported(true)
            .withZeroScaleWithoutPrecisionSupported(true)
            .withNoScaleValue(DEFAULT_TIME_SCALE)
            .withConvertibleTo(UNIVERSAL_TYPES, List.of());
    public static final DataTypeDescription INTERVAL_DAY_TO_HOUR = new DataTypeDescription(NAME_INTERVAL_DAY_TO_HOUR, CanonicalColumnType.INTERVAL_DAYS_NANOSECONDS)
            .withConvertibleTo(UNIVERSAL_TYPES, List.of());
    public static final DataTypeDescription INTERVAL_DAY_TO_MINUTE = new DataTypeDescription(NAME_INTERVAL_DAY_TO_MINUTE, CanonicalColumnType.INTERVAL_DAYS_NANOSECONDS)
            .withConvertibleTo(UNIVERSAL_TYPES, List.of());
    public static final DataTypeDescription INTERVAL_DAY_TO_SECOND = new DataTypeDescription(NAME_INTERVAL_DAY_TO_SECOND, CanonicalColumnType.INTERVAL_DAYS_NANOSECONDS)
            .withScaleSupported(true)
            .withZeroScaleWithoutPrecisionSupported(true)
            .withNoScaleValue(DEFAULT_TIME_SCALE)
            .withConvertibleTo(UNIVERSAL_TYPES, List.of());
    public static final DataTypeDescription INTERVAL_HOUR_TO_MINUTE = new DataTypeDescription(NAME_INTERVAL_HOUR_TO_MINUTE, CanonicalColumnType.INTERVAL_DAYS_NANOSECONDS)
            .withConvertibleTo(UNIVERSAL_TYPES, List.of());
    public static final DataTypeDescription INTERVAL_HOUR_TO_SECOND = new DataTypeDescription(NAME_INTERVAL_HOUR_TO_SECOND, CanonicalColumnType.INTERVAL_DAYS_NANOSECONDS)
            .withScaleSupported(true)
            .withZeroScaleWithoutPrecisionSupported(true)
            .withNoScaleValue(DEFAULT_TIME_SCALE)
            .withConvertibleTo(UNIVERSAL_TYPES, List.of());
    public static final DataTypeDescription INTERVAL_MINUTE_TO_SECOND = new DataTypeDescription(NAME_INTERVAL_MINUTE_TO_SECOND, CanonicalColumnType.INTERVAL_DAYS_NANOSECONDS)
            .withScaleSupported(true)
            .withZeroScaleWithoutPrecisionSupported(true)
            .withNoScaleValue(DEFAULT_TIME_SCALE)
            .withConvertibleTo(UNIVERSAL_TYPES, List.of());

    /**
     * SUPER, GEOMETRY and GEOGRAPHY all map to STRING and list only the character types as
     * conversion targets.
     */
    public static final DataTypeDescription SUPER = new DataTypeDescription(NAME_SUPER, CanonicalColumnType.STRING)
            .withConvertibleTo(UNIVERSAL_TYPES, List.of());

    public static final DataTypeDescription GEOMETRY = new DataTypeDescription(NAME_GEOMETRY, CanonicalColumnType.STRING)
            .withConvertibleTo(UNIVERSAL_TYPES, List.of());
    public static final DataTypeDescription GEOGRAPHY = new DataTypeDescription(NAME_GEOGRAPHY, CanonicalColumnType.STRING)
            .withConvertibleTo(UNIVERSAL_TYPES, List.of());

    /**
     * Declared after every description so that none of them is still null when this list is built,
     * because List.of would throw on a null element during class initialization. The order of this
     * list sets the order of both derived lists below.
     */
    public static final List<DataTypeDescription> PRIMITIVE_DATA_TYPES = List.of(
            SMALLINT,
            INTEGER,
            BIGINT,
            DECIMAL,
            REAL,
            DOUBLE_PRECISION,
            BOOLEAN,
            CHAR,
            BPCHAR,
            VARCHAR,
            TEXT,
            DATE,
            TIMESTAMP,
            TIMESTAMPTZ,
            TIME,
            TIMETZ,
            VARBYTE,
            INTERVALY2M,
            INTERVALD2S,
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
            INTERVAL_MINUTE_TO_SECOND,

            SUPER,

            GEOMETRY,
            GEOGRAPHY
    );
    /**
     * Picks the descriptions whose name is in NUMERIC_TYPES and keeps their list order: smallint,
     * integer, bigint, decimal, real, double precision. A type name that is missing from
     * PRIMITIVE_DATA_TYPES is simply left out of the result.
     */
    private static final List<DataTypeDescription> NUMERIC_DATA_TYPE_DESCRIPTIONS =
            PRIMITIVE_DATA_TYPES.stream().filter((primitiveDataType -> NUMERIC_TYPES.contains(primitiveDataType.getName()))).toList();

    /**
     * Copies only the name, the precision and scale flags, the conversion targets and the aliases
     * of each description; the DDL scale flag, the no-precision and no-scale values and the
     * canonical defaults are not carried over.
     */
    public static final List<PlatformTypeRepresentation> PLATFORM_TYPE_REPRESENTATIONS = PRIMITIVE_DATA_TYPES.stream()
            .map(dt -> new PlatformTypeRepresentation(
                    dt.getName(),
                    dt.isPrecisionSupported(),
                    dt.isScaleSupported(),
                    dt.getConvertibleTo(),
                    dt.getAliases())).toList();

    private RedshiftDataTypes() {
    }

    /**
     * Each call creates a new TypeListParser with an empty map, so no parser state is shared
     * between calls, and returns the single type that parseSingleExistingType produces.
     */
    public static BaseDataType parseExistingDataType(String dataType, SqlQuoter quoter) {
        return new TypeListParser(dataType, quoter, Map.of()).parseSingleExistingType();
    }

    /**
     * Returns a new ArrayList on each call, so callers can add or remove elements without touching
     * the shared list, although the DataTypeDescription elements themselves are the same shared
     * instances.
     */
    public static List<DataTypeDescription> getNumericDataTypeDescriptions() {
        return new ArrayList<>(NUMERIC_DATA_TYPE_DESCRIPTIONS);
    }
}
