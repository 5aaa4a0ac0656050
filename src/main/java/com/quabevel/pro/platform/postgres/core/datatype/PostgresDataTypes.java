/*
 * Builds a fixed catalogue of PostgreSQL column types as DataTypeDescription constants, each tied
 * to a CanonicalColumnType and optionally given aliases, precision and scale flags, fallback
 * precision or scale values, and lists of type names it may convert to. The constants are gathered
 * into PRIMITIVE_DATA_TYPES. Two derived views are built from that list: a numeric-only subset and
 * a list of PlatformTypeRepresentation records. All of these are static and built once during
 * class initialization, so the order of field declarations matters. A separate helper turns a type
 * string into a BaseDataType through TypeListParser.
 */
package com.quabevel.pro.platform.postgres.core.datatype;

import com.quabevel.pro.dataio.api.CanonicalColumnType;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.datatype.DataTypeDescription;
import com.quabevel.pro.platform.commonapi.datatype.descriptor.PlatformTypeRepresentation;
import com.quabevel.pro.platform.commonapi.datatype.listschemaparser.TypeListParser;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * List of Postgres's data types.
 */
public final class PostgresDataTypes {

    /**
     * Equals Integer.MAX_VALUE, 2^31 - 1, kept as a long. It is passed as the no-precision value
     * for the bit varying, character and varchar descriptions.
     */
    public static final long POSTGRES_TEXT_SIZE = 2147483647L;
    /**
     * Boxed Integer so it can be passed to the scale builder calls below. Every time, timestamp
     * and seconds-bearing interval description receives it as its no-scale value.
     */
    public static final Integer DEFAULT_TIME_SCALE = 6;

    /**
     * Target names passed as the first argument of every withConvertibleTo call in this class.
     * These three names are therefore convertible targets for every type that declares any
     * conversions.
     */
    public static final List<String> UNIVERSAL_TYPES = List.of("char", "varchar", "text");
    /**
     * Numeric type names used in two ways: as the second withConvertibleTo argument for the
     * integer, serial, numeric and money types, and as the name filter for
     * NUMERIC_DATA_TYPE_DESCRIPTIONS. These two lists must be declared before the descriptions,
     * because static fields initialize in textual order and a later declaration would still be
     * null when read here.
     */
    public static final List<String> NUMERIC_TYPES = List.of(
            "integer", "bigint", "numeric", "double precision",
            "real", "bigserial", "bigint", "smallint", "smallserial", "serial");

    public static final DataTypeDescription BIGINT = new DataTypeDescription("bigint", CanonicalColumnType.INT64)
            .withAliases(List.of("int8"))
            .withConvertibleTo(UNIVERSAL_TYPES, NUMERIC_TYPES);
    public static final DataTypeDescription BIGSERIAL = new DataTypeDescription("bigserial", CanonicalColumnType.INT64)
            .withAliases(List.of("serial8"))
            .withConvertibleTo(UNIVERSAL_TYPES, NUMERIC_TYPES);
    /**
     * Bit takes precision but falls back to 1 rather than POSTGRES_TEXT_SIZE when none is given.
     * It has no numeric conversion targets.
     */
    public static final DataTypeDescription BIT = new DataTypeDescription("bit", CanonicalColumnType.STRING)
            .withPrecisionSupported(true)
            .withConvertibleTo(UNIVERSAL_TYPES, List.of())
            .withNoPrecisionValue(1L);
    /**
     * The varying form falls back to POSTGRES_TEXT_SIZE as its no-precision value, like character
     * and varchar.
     */
    public static final DataTypeDescription BIT_VARYING = new DataTypeDescription("bit varying", CanonicalColumnType.STRING)
            .withPrecisionSupported(true)
            .withAliases(List.of("varbit"))
            .withConvertibleTo(UNIVERSAL_TYPES, List.of())
            .withNoPrecisionValue(POSTGRES_TEXT_SIZE);
    public static final DataTypeDescription BOOLEAN = new DataTypeDescription("boolean", CanonicalColumnType.BOOL)
            .withAliases(List.of("bool"))
            .withConvertibleTo(UNIVERSAL_TYPES, List.of());
    public static final DataTypeDescription BOX = new DataTypeDescription("box", CanonicalColumnType.STRING)
            .withConvertibleTo(UNIVERSAL_TYPES, List.of());
    public static final DataTypeDescription BYTEA = new DataTypeDescription("bytea", CanonicalColumnType.BINARY)
            .withConvertibleTo(UNIVERSAL_TYPES, List.of());

    /**
     * Besides the primary name, this description lists char and bpchar as aliases, and char also
     * appears in UNIVERSAL_TYPES as a conversion target name.
     */
    public static final DataTypeDescription CHARACTER = new DataTypeDescription("character", CanonicalColumnType.STRING)
            .withPrecisionSupported(true)
            .withAliases(List.of("char", "bpchar"))
            .withConvertibleTo(UNIVERSAL_TYPES, List.of())
            .withNoPrecisionValue(POSTGRES_TEXT_SIZE);
    public static final DataTypeDescription VARCHAR = new DataTypeDescription("varchar", CanonicalColumnType.STRING)
            .withPrecisionSupported(true)
            .withAliases(List.of("character varying"))
            .withConvertibleTo(UNIVERSAL_TYPES, List.of())
            .withNoPrecisionValue(POSTGRES_TEXT_SIZE);
    public static final DataTypeDescription CIDR = new DataTypeDescription("cidr", CanonicalColumnType.STRING)
            .withConvertibleTo(UNIVERSAL_TYPES, List.of());
    public static final DataTypeDescription CIRCLE = new DataTypeDescription("circle", CanonicalColumnType.STRING)
            .withConvertibleTo(UNIVERSAL_TYPES, List.of());
    public static final DataTypeDescription DATE = new DataTypeDescription("date", CanonicalColumnType.DATE)
            .withConvertibleTo(UNIVERSAL_TYPES, List.of());
    /**
     * Floating types list explicit targets instead of NUMERIC_TYPES. Double precision may go to
     * numeric or real, and REAL below may go to double precision or numeric, but neither lists the
     * integer types.
     */
    public static final DataTypeDescription DOUBLE_PRECISION = new DataTypeDescription("double precision", CanonicalColumnType.FLOAT64)
            .withAliases(List.of("float8"))
            .withConvertibleTo(UNIVERSAL_TYPES, List.of("numeric", "real"));

    public static final DataTypeDescription INET = new DataTypeDescription("inet", CanonicalColumnType.STRING)
            .withConvertibleTo(UNIVERSAL_TYPES, List.of());
    /**
     * Integer, like the other integer and serial types, lists NUMERIC_TYPES as its targets, which
     * includes its own name.
     */
    public static final DataTypeDescription INTEGER = new DataTypeDescription("integer", CanonicalColumnType.INT32)
            .withAliases(List.of("int", "int4"))
            .withConvertibleTo(UNIVERSAL_TYPES, NUMERIC_TYPES);
    /**
     * Each interval variant is a separate description with a STRING canonical type. Only the
     * variants ending in second are marked scale-supported further down.
     */
    public static final DataTypeDescription INTERVAL = new DataTypeDescription("interval", CanonicalColumnType.STRING)
            .withConvertibleTo(UNIVERSAL_TYPES, List.of());
    public static final DataTypeDescription INTERVAL_YEAR = new DataTypeDescription("interval year", CanonicalColumnType.STRING)
            .withConvertibleTo(UNIVERSAL_TYPES, List.of());
    public static final DataTypeDescription INTERVAL_MONTH = new DataTypeDescription("interval month", CanonicalColumnType.STRING)
            .withConvertibleTo(UNIVERSAL_TYPES, List.of());
    public static final DataTypeDescription INTERVAL_YEAR_TO_MONTH = new DataTypeDescription("interval year to month", CanonicalColumnType.STRING)
            .withConvertibleTo(UNIVERSAL_TYPES, List.of());
    public static final DataTypeDescription INTERVAL_DAY = new DataTypeDescription("interval day", CanonicalColumnType.STRING)
            .withConvertibleTo(UNIVERSAL_TYPES, List.of());
    public static final DataTypeDescription INTERVAL_HOUR = new DataTypeDescription("interval hour", CanonicalColumnType.STRING)
            .withConvertibleTo(UNIVERSAL_TYPES, List.of());
    public static final DataTypeDescription INTERVAL_MINUTE = new DataTypeDescription("interval minute", CanonicalColumnType.STRING)
            .withConvertibleTo(UNIVERSAL_TYPES, List.of());
    /**
     * Interval variants that end in second enable scale, allow zero scale without precision, and
     * fall back to DEFAULT_TIME_SCALE (6) as their no-scale value. No default canonical scale is
     * set for them.
     */
    public static final DataTypeDescription INTERVAL_SECOND = new DataTypeDescription("interval second", CanonicalColumnType.STRING)
            .withScaleSupported(true)
            .withZeroScaleWithoutPrecisionSupported(true)
            .withNoScaleValue(DEFAULT_TIME_SCALE)
            .withConvertibleTo(UNIVERSAL_TYPES, List.of());
    public static final DataTypeDescription INTERVAL_DAY_TO_HOUR = new DataTypeDescription("interval day to hour", CanonicalColumnType.STRING)
            .withConvertibleTo(UNIVERSAL_TYPES, List.of());
    public static final DataTypeDescription INTERVAL_DAY_TO_MINUTE = new DataTypeDescription("interval day to minute", CanonicalColumnType.STRING)
            .withConvertibleTo(UNIVERSAL_TYPES, List.of());
    public static final DataTypeDescription INTERVAL_DAY_TO_SECOND = new DataTypeDescription("interval day to second", CanonicalColumnType.STRING)
            .withScaleSupported(true)
            .withZeroScaleWithoutPrecisionSupported(true)
            .withNoScaleValue(DEFAULT_TIME_SCALE)
            .withConvertibleTo(UNIVERSAL_TYPES, List.of());
    public static final DataTypeDescription INTERVAL_HOUR_TO_MINUTE = new DataTypeDescription("interval hour to minute", CanonicalColumnType.STRING)
            .withConvertibleTo(UNIVERSAL_TYPES, List.of());
    public static final DataTypeDescription INTERVAL_HOUR_TO_SECOND = new DataTypeDescription("interval hour to second", CanonicalColumnType.STRING)
            .withScaleSupported(true)
            .withZeroScaleWithoutPrecisionSupported(true)
            .withNoScaleValue(DEFAULT_TIME_SCALE)
            .withConvertibleTo(UNIVERSAL_TYPES, List.of());
    public static final DataTypeDescription INTERVAL_MINUTE_TO_SECOND = new DataTypeDescription("interval minute to second", CanonicalColumnType.STRING)
            .withScaleSupported(true)
            .withZeroScaleWithoutPrecisionSupported(true)
            .withNoScaleValue(DEFAULT_TIME_SCALE)
            .withConvertibleTo(UNIVERSAL_TYPES, List.of());

    /**
     * JSON may convert to jsonb by name. The string refers to JSONB, declared later, without a
     * field reference, so declaration order does not matter for it.
     */
    public static final DataTypeDescription JSON = new DataTypeDescription("json", CanonicalColumnType.STRING)
            .withConvertibleTo(UNIVERSAL_TYPES, List.of("jsonb"));
    public static final DataTypeDescription LINE = new DataTypeDescription("line", CanonicalColumnType.STRING)
            .withConvertibleTo(UNIVERSAL_TYPES, List.of());
    public static final DataTypeDescription LSEG = new DataTypeDescription("lseg", CanonicalColumnType.STRING)
            .withConvertibleTo(UNIVERSAL_TYPES, List.of());
    public static final DataTypeDescription MACADDR = new DataTypeDescription("macaddr", CanonicalColumnType.STRING)
            .withConvertibleTo(UNIVERSAL_TYPES, List.of());
    /**
     * Money maps to STRING canonically yet lists NUMERIC_TYPES as conversion targets. Its name is
     * not in NUMERIC_TYPES, so it is left out of the numeric subset.
     */
    public static final DataTypeDescription MONEY = new DataTypeDescription("money", CanonicalColumnType.STRING)
            .withConvertibleTo(UNIVERSAL_TYPES, NUMERIC_TYPES);
    /**
     * Numeric enables both precision and scale but passes no no-precision or no-scale value,
     * unlike the character and time types.
     */
    public static final DataTypeDescription NUMERIC = new DataTypeDescription("numeric", CanonicalColumnType.DECIMAL)
            .withPrecisionSupported(true)
            .withScaleSupported(true)
            .withAliases(List.of("decimal"))
            .withConvertibleTo(UNIVERSAL_TYPES, NUMERIC_TYPES);
    public static final DataTypeDescription PATH = new DataTypeDescription("path", CanonicalColumnType.STRING)
            .withConvertibleTo(UNIVERSAL_TYPES, List.of());
    public static final DataTypeDescription POINT = new DataTypeDescription("point", CanonicalColumnType.STRING)
            .withConvertibleTo(UNIVERSAL_TYPES, List.of());
    public static final DataTypeDescription POLYGON = new DataTypeDescription("polygon", CanonicalColumnType.STRING)
            .withConvertibleTo(UNIVERSAL_TYPES, List.of());
    public static final DataTypeDescription REAL = new DataTypeDescription("real", CanonicalColumnType.FLOAT32)
            .withAliases(List.of("float4"))
            .withConvertibleTo(UNIVERSAL_TYPES, List.of("double precision", "numeric"));
    public static final DataTypeDescription SMALLINT = new DataTypeDescription("smallint", CanonicalColumnType.INT16)
            .withAliases(List.of("int2"))
            .withConvertibleTo(UNIVERSAL_TYPES, NUMERIC_TYPES);
    public static final DataTypeDescription SMALLSERIAL = new DataTypeDescription("smallserial", CanonicalColumnType.INT16)
            .withAliases(List.of("serial2"))
            .withConvertibleTo(UNIVERSAL_TYPES, NUMERIC_TYPES);
    public static final DataTypeDescription SERIAL = new DataTypeDescription("serial", CanonicalColumnType.INT32)
            .withAliases(List.of("serial4"))
            .withConvertibleTo(UNIVERSAL_TYPES, NUMERIC_TYPES);
    public static final DataTypeDescription TEXT = new DataTypeDescription("text", CanonicalColumnType.STRING)
            .withConvertibleTo(UNIVERSAL_TYPES, List.of());
    /**
     * Time and TIMESTAMP below are the only descriptions that call withEnforceName together with
     * withDefaultCanonicalScaleValue(6). They map to the TIME and TIMESTAMP canonical types.
     */
    public static final DataTypeDescription TIME = new DataTypeDescription("time", CanonicalColumnType.TIME)
            .withEnforceName(true)
            .withAliases(List.of("time without time zone"))
            .withScaleSupported(true)
            .withZeroScaleWithoutPrecisionSupported(true)
            .withNoScaleValue(DEFAULT_TIME_SCALE)
            .withDefaultCanonicalScaleValue(DEFAULT_TIME_SCALE)
            .withConvertibleTo(UNIVERSAL_TYPES, List.of());
    /**
     * The time zone variants, timetz and TIMESTAMPTZ, enforce the name and take scale like their
     * plain counterparts. They map to STRING and set no default canonical scale.
     */
    public static final DataTypeDescription TIMETZ = new DataTypeDescription("timetz", CanonicalColumnType.STRING)
            .withEnforceName(true)
            .withAliases(List.of("time with time zone"))
            .withScaleSupported(true)
            .withZeroScaleWithoutPrecisionSupported(true)
            .withNoScaleValue(DEFAULT_TIME_SCALE)
            .withConvertibleTo(UNIVERSAL_TYPES, List.of());
    public static final DataTypeDescription TIMESTAMP = new DataTypeDescription("timestamp", CanonicalColumnType.TIMESTAMP)
            .withEnforceName(true)
            .withAliases(List.of("timestamp without time zone"))
            .withScaleSupported(true)
            .withZeroScaleWithoutPrecisionSupported(true)
            .withNoScaleValue(DEFAULT_TIME_SCALE)
            .withDefaultCanonicalScaleValue(DEFAULT_TIME_SCALE)
            .withConvertibleTo(UNIVERSAL_TYPES, List.of());
    public static final DataTypeDescription TIMESTAMPTZ = new DataTypeDescription("timestamptz", CanonicalColumnType.STRING)
            .withEnforceName(true)
            .withAliases(List.of("timestamp with time zone"))
            .withScaleSupported(true)
            .withZeroScaleWithoutPrecisionSupported(true)
            .withNoScaleValue(DEFAULT_TIME_SCALE)
            .withConvertibleTo(UNIVERSAL_TYPES, List.of());
    public static final DataTypeDescription TSQUERY = new DataTypeDescription("tsquery", CanonicalColumnType.STRING)
            .withConvertibleTo(UNIVERSAL_TYPES, List.of());
    public static final DataTypeDescription TSVECTOR = new DataTypeDescription("tsvector", CanonicalColumnType.STRING)
            .withConvertibleTo(UNIVERSAL_TYPES, List.of());
    public static final DataTypeDescription TXID_SNAPSHOT = new DataTypeDescription("txid_snapshot", CanonicalColumnType.STRING)
            .withConvertibleTo(UNIVERSAL_TYPES, List.of());
    public static final DataTypeDescription UUID = new DataTypeDescription("uuid", CanonicalColumnType.STRING)
            .withConvertibleTo(UNIVERSAL_TYPES, List.of());
    public static final DataTypeDescription XML = new DataTypeDescription("xml", CanonicalColumnType.STRING)
            .withConvertibleTo(UNIVERSAL_TYPES, List.of());
    public static final DataTypeDescription JSONB = new DataTypeDescription("jsonb", CanonicalColumnType.STRING)
            .withConvertibleTo(UNIVERSAL_TYPES, List.of());
    public static final DataTypeDescription INT4RANGE = new DataTypeDescription("int4range", CanonicalColumnType.STRING)
            .withConvertibleTo(UNIVERSAL_TYPES, List.of());
    public static final DataTypeDescription INT4MULTIRANGE = new DataTypeDescription("int4multirange", CanonicalColumnType.STRING)
            .withConvertibleTo(UNIVERSAL_TYPES, List.of());
    public static final DataTypeDescription INT8RANGE = new DataTypeDescription("int8range", CanonicalColumnType.STRING)
            .withConvertibleTo(UNIVERSAL_TYPES, List.of());
    public static final DataTypeDescription INT8MULTIRANGE = new DataTypeDescription("int8multirange", CanonicalColumnType.STRING)
            .withConvertibleTo(UNIVERSAL_TYPES, List.of());
    public static final DataTypeDescription NUMRANGE = new DataTypeDescription("numrange", CanonicalColumnType.STRING)
            .withConvertibleTo(UNIVERSAL_TYPES, List.of());
    public static final DataTypeDescription NUMMULTIRANGE = new DataTypeDescription("nummultirange", CanonicalColumnType.STRING)
            .withConvertibleTo(UNIVERSAL_TYPES, List.of());
    public static final DataTypeDescription TSRANGE = new DataTypeDescription("tsrange", CanonicalColumnType.STRING)
            .withConvertibleTo(UNIVERSAL_TYPES, List.of());
    public static final DataTypeDescription TSMULTIRANGE = new DataTypeDescription("tsmultirange", CanonicalColumnType.STRING)
            .withConvertibleTo(UNIVERSAL_TYPES, List.of());
    public static final DataTypeDescription TSTZRANGE = new DataTypeDescription("tstzrange", CanonicalColumnType.STRING)
            .withConvertibleTo(UNIVERSAL_TYPES, List.of());
    public static final DataTypeDescription TSTZMULTIRANGE = new DataTypeDescription("tstzmultirange", CanonicalColumnType.STRING)
            .withConvertibleTo(UNIVERSAL_TYPES, List.of());
    public static final DataTypeDescription DATERANGE = new DataTypeDescription("daterange", CanonicalColumnType.STRING)
            .withConvertibleTo(UNIVERSAL_TYPES, List.of());
    public static final DataTypeDescription DATEMULTIRANGE = new DataTypeDescription("datemultirange", CanonicalColumnType.STRING)
            .withConvertibleTo(UNIVERSAL_TYPES, List.of());
    /**
     * Oid groups ten reg-prefixed names as aliases. Like PG_LSN below, it makes no
     * withConvertibleTo call.
     */
    public static final DataTypeDescription OID = new DataTypeDescription("oid", CanonicalColumnType.STRING)
            .withAliases(List.of("regprocedure", "regproc", "regoperator", "regoper", "regclass", "regtype", "regrole", "regnamespace", "regconfig",
                    "regdictionary"));
    public static final DataTypeDescription PG_LSN = new DataTypeDescription("pg_lsn", CanonicalColumnType.STRING);

    /**
     * Master list that both derived lists are built from, so adding a type means declaring its
     * constant above and also adding it here. This line must come after every constant it names,
     * or the field would still be null and List.of would throw a NullPointerException during class
     * initialization. The order here sets the order of both derived lists.
     */
    public static final List<DataTypeDescription> PRIMITIVE_DATA_TYPES = List.of(BIGINT, BIGSERIAL, BIT, BIT_VARYING, BOOLEAN, BOX, BYTEA, CHARACTER,
            VARCHAR, CIDR, CIRCLE, DATE, INTERVAL, INTERVAL_YEAR, INTERVAL_MONTH, INTERVAL_YEAR_TO_MONTH, INTERVAL_DAY, INTERVAL_HOUR, INTERVAL_MINUTE,
            INTERVAL_SECOND, INTERVAL_DAY_TO_HOUR, INTERVAL_DAY_TO_MINUTE, INTERVAL_DAY_TO_SECOND, INTERVAL_HOUR_TO_MINUTE, INTERVAL_HOUR_TO_SECOND,
            INTERVAL_MINUTE_TO_SECOND, DOUBLE_PRECISION, INET, INTEGER, JSON, LINE, LSEG, MACADDR, MONEY, NUMERIC, PATH, POINT, POLYGON, REAL, SERIAL, SMALLSERIAL,
            SMALLINT, TSQUERY, TSVECTOR, TEXT, TIME, TIMETZ, TIMESTAMP, TIMESTAMPTZ, UUID, XML, TXID_SNAPSHOT, JSONB, INT4RANGE, INT4MULTIRANGE,
            INT8RANGE, INT8MULTIRANGE, NUMRANGE, NUMMULTIRANGE, TSRANGE, TSMULTIRANGE, TSTZRANGE, TSTZMULTIRANGE, DATERANGE, DATEMULTIRANGE, OID,
            PG_LSN);

    /**
     * Keeps each description from PRIMITIVE_DATA_TYPES whose getName() value appears in
     * NUMERIC_TYPES. Only the name is checked, never aliases such as int8. Because the stream
     * walks PRIMITIVE_DATA_TYPES, each kept description appears once even if NUMERIC_TYPES lists a
     * name more than once. For example, BIGINT and REAL are kept while MONEY, named money, is not.
     */
    private static final List<DataTypeDescription> NUMERIC_DATA_TYPE_DESCRIPTIONS = PRIMITIVE_DATA_TYPES.stream()
            .filter(primitiveDataType -> NUMERIC_TYPES.contains(primitiveDataType.getName()))
            .toList();

    /**
     * Projects each description into a PlatformTypeRepresentation holding its name, precision and
     * scale flags, convertible targets and aliases, in PRIMITIVE_DATA_TYPES order. Other settings,
     * such as the no-precision and no-scale values, are not carried over. Stream.toList makes the
     * result unmodifiable.
     */
    public static final List<PlatformTypeRepresentation> PLATFORM_TYPE_REPRESENTATIONS = PRIMITIVE_DATA_TYPES.stream()
            .map(dt ->
                    new PlatformTypeRepresentation(
                            dt.getName(),
                            dt.isPrecisionSupported(),
                            dt.isScaleSupported(),
                            dt.getConvertibleTo(),
                            dt.getAliases()))
            .toList();

    /**
     * Private so the class is only a holder of static constants and helpers.
     */
    private PostgresDataTypes() {
    }

    /**
     * Parses a single type from schema using the given quoter and an empty Map. It copies the
     * parsed name, precision and scale into a new BaseDataType. It returns null instead of an
     * empty Optional when parseSingleType yields nothing, so callers must check for null.
     */
    public static BaseDataType parseDataType(String schema, SqlQuoter quoter) {
        return new TypeListParser(schema, quoter, Map.of())
                .parseSingleType()
                .map(dt -> new BaseDataType(dt.getName(), dt.getPrecision(), dt.getScale()))
                .orElse(null);
    }

    /**
     * Returns a fresh ArrayList on each call, so a caller may add or remove entries without
     * touching the shared unmodifiable list. The DataTypeDescription objects inside are the same
     * instances, not copies.
     */
    public static List<DataTypeDescription> getNumericDataTypeDescriptions() {
        return new ArrayList<>(NUMERIC_DATA_TYPE_DESCRIPTIONS);
    }
}
