/*
 * Defines the Netezza type catalog as static constants and a few static helpers. Each column type
 * is a DataTypeDescription built with fluent calls that set its canonical column type, aliases,
 * precision and scale settings, and the types it may convert to. PRIMITIVE_DATA_TYPES gathers
 * them, and the numeric subset, the complex-name list and the platform representations are all
 * derived from that one list during class initialization. One map of special parameter words is
 * shared by parsing, through TypeListParser, and by formatting, through its inverse, so both
 * directions read the same entries.
 */
package platforms.netezza.model.info.datatype;

import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.datatype.DataType;
import com.quabevel.pro.platform.commonapi.datatype.DataTypeDescription;
import com.quabevel.pro.platform.commonapi.datatype.DataTypeUtils;
import com.quabevel.pro.platform.commonapi.datatype.descriptor.PlatformTypeRepresentation;
import com.quabevel.pro.platform.commonapi.datatype.listschemaparser.TypeListParser;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;


import static com.quabevel.pro.dataio.api.CanonicalColumnType.BOOL;
import static com.quabevel.pro.dataio.api.CanonicalColumnType.DECIMAL;
import static com.quabevel.pro.dataio.api.CanonicalColumnType.FLOAT32;
import static com.quabevel.pro.dataio.api.CanonicalColumnType.FLOAT64;
import static com.quabevel.pro.dataio.api.CanonicalColumnType.INT16;
import static com.quabevel.pro.dataio.api.CanonicalColumnType.INT32;
import static com.quabevel.pro.dataio.api.CanonicalColumnType.INT64;
import static com.quabevel.pro.dataio.api.CanonicalColumnType.INT8;
import static com.quabevel.pro.dataio.api.CanonicalColumnType.STRING;
import static com.quabevel.pro.platform.commonapi.datatype.DataTypeUtils.defaultFormatDataType;
import static java.util.stream.Collectors.toMap;

/**
 * Static fields are initialized in textual order, so every list a later initializer reads, such as
 * the two name lists and PRIMITIVE_DATA_TYPES, must stay declared above its first use.
 */
@SuppressWarnings({"SpellCheckingInspection", "UnnecessaryLocalVariable"})
public final class NetezzaDataTypes {
    // Private so the class serves only as a holder of constants and static helpers.
    private NetezzaDataTypes() {
    }

    // Passed as the first argument of every withConvertibleTo call below, so each type lists these
    // four character types there.
    public static final List<String> UNIVERSAL_TYPES =
            List.of("CHAR",
                    "VARCHAR",
                    "NCHAR",
                    "NVARCHAR"
            );

    // Matched against primary names only: it feeds the numeric types' convertibility and also
    // selects NUMERIC_DATA_TYPE_DESCRIPTIONS, so BYTEINT, which is not listed here, stays out of
    // that subset.
    public static final List<String> NUMERIC_TYPES =
            List.of("INTEGER",
                    "BIGINT",
                    "FLOAT",
                    "REAL",
                    "DOUBLE PRECISION",
                    "NUMERIC",
                    "SMALLINT"
            );

    public static final DataTypeDescription BOOLEAN =
            new DataTypeDescription("BOOLEAN", BOOL)
                    .withAliases(List.of("BOOL"))
                    .withConvertibleTo(UNIVERSAL_TYPES, List.of());

    // CHAR and NCHAR set a no-precision value of 1, while their varying counterparts set none; the
    // national types cap precision at 16000, a quarter of the 64000 used for CHAR and VARCHAR.
    public static final DataTypeDescription CHAR =
            new DataTypeDescription("CHAR", STRING)
                    .withPrecisionSupported(true)
                    .withMaxPrecision(64000L)
                    .withAliases(List.of("CHARACTER"))
                    .withConvertibleTo(UNIVERSAL_TYPES, List.of())
                    .withNoPrecisionValue(1L);

    public static final DataTypeDescription VARCHAR =
            new DataTypeDescription("VARCHAR", STRING)
                    .withPrecisionSupported(true)
                    .withMaxPrecision(64000L)
                    .withAliases(List.of("CHARACTER VARYING", "CHAR VARYING"))
                    .withConvertibleTo(UNIVERSAL_TYPES, List.of());

    public static final DataTypeDescription NCHAR =
            new DataTypeDescription("NCHAR", STRING)
                    .withPrecisionSupported(true)
                    .withMaxPrecision(16000L)
                    .withAliases(List.of("NATIONAL CHARACTER", "NATIONAL CHAR"))
                    .withConvertibleTo(UNIVERSAL_TYPES, List.of())
                    .withNoPrecisionValue(1L);

    public static final DataTypeDescription NVARCHAR = new DataTypeDescription("NVARCHAR", STRING)
            .withPrecisionSupported(true)
            .withMaxPrecision(16000L)
            .withAliases(List.of("NATIONAL CHARACTER VARYING", "NATIONAL CHAR VARYING", "NVCHAR"))
            .withConvertibleTo(UNIVERSAL_TYPES, List.of());


    // The date and time types all map to STRING as their canonical type and set no precision
    // support.
    public static final DataTypeDescription DATE = new DataTypeDescription("DATE", STRING)
            .withConvertibleTo(UNIVERSAL_TYPES, List.of());

    // Unlike the other types, its second convertibility list is not empty: it holds DATE, INTEGER
    // and SMALLINT.
    public static final DataTypeDescription TIMESTAMP =
            new DataTypeDescription("TIMESTAMP", STRING)
                    .withAliases(List.of("DATETIME"))
                    .withConvertibleTo(UNIVERSAL_TYPES, List.of("DATE", "INTEGER", "SMALLINT"));

    public static final DataTypeDescription TIME =
            new DataTypeDescription("TIME", STRING)
                    .withAliases(List.of("TIME WITHOUT TIME ZONE"))
                    .withConvertibleTo(UNIVERSAL_TYPES, List.of());

    // do not set for precision data type.getNoPrecisionValue(),
    public static final DataTypeDescription INTERVAL =
            new DataTypeDescription("INTERVAL", STRING)
                    .withAliases(List.of("TIMESPAN"))
                    .withConvertibleTo(UNIVERSAL_TYPES, List.of());

    public static final DataTypeDescription TIME_WITH_TIME_ZONE =
            new DataTypeDescription("TIME WITH TIME ZONE", STRING)
                    .withAliases(List.of("TIMETZ"))
                    .withConvertibleTo(UNIVERSAL_TYPES, List.of());

    // Spatial the data type
    public static final DataTypeDescription ST_GEOMETRY =
            new DataTypeDescription("ST_GEOMETRY", STRING)
                    .withPrecisionSupported(true)
                    .withConvertibleTo(UNIVERSAL_TYPES, List.of());

    // Precision is supported here and for ST_GEOMETRY, but neither sets a maximum precision,
    // unlike the character types.
    public static final DataTypeDescription BINARY_VARYING =
            new DataTypeDescription("BINARY VARYING", STRING)
                    .withPrecisionSupported(true)
                    .withAliases(List.of("VARBINARY", "BINARY"))
                    .withConvertibleTo(UNIVERSAL_TYPES, List.of());

    // The only type with scale support; its canonical defaults are precision 18 and scale 0, and
    // DECIMAL and DEC resolve to it as aliases.
    public static final DataTypeDescription NUMERIC =
            new DataTypeDescription("NUMERIC", DECIMAL)
                    .withPrecisionSupported(true)
                    .withScaleSupported(true)
                    .withDefaultCanonicalPrecisionValue(18L)
                    .withDefaultCanonicalScaleValue(0)
                    .withAliases(List.of("DECIMAL", "DEC"))
                    .withConvertibleTo(UNIVERSAL_TYPES, NUMERIC_TYPES);

    public static final DataTypeDescription REAL =
            new DataTypeDescription("REAL", FLOAT32)
                    .withAliases(List.of("FLOAT4"))
                    .withConvertibleTo(UNIVERSAL_TYPES, NUMERIC_TYPES);

    // Alias for type: float(8)
    public static final DataTypeDescription DOUBLE_PRECISION =
            new DataTypeDescription("DOUBLE PRECISION", FLOAT64)
                    .withAliases(List.of("DOUBLE", "FLOAT8"))
                    .withConvertibleTo(UNIVERSAL_TYPES, NUMERIC_TYPES);

    // Of the floating types only FLOAT accepts a precision; REAL maps to FLOAT32, while FLOAT and
    // DOUBLE PRECISION both map to FLOAT64.
    public static final DataTypeDescription FLOAT =
            new DataTypeDescription("FLOAT", FLOAT64)
                    .withPrecisionSupported(true)
                    .withConvertibleTo(UNIVERSAL_TYPES, NUMERIC_TYPES);

    public static final DataTypeDescription INTEGER =
            new DataTypeDescription("INTEGER", INT32)
                    .withAliases(List.of("INT", "INT4"))
                    .withConvertibleTo(UNIVERSAL_TYPES, NUMERIC_TYPES);

    // INT8 here is the canonical one-byte column type, while the string alias "INT8" belongs to
    // BIGINT below.
    public static final DataTypeDescription BYTEINT =
            new DataTypeDescription("BYTEINT", INT8)
                    .withAliases(List.of("INT1"))
                    .withConvertibleTo(UNIVERSAL_TYPES, NUMERIC_TYPES);

    public static final DataTypeDescription SMALLINT =
            new DataTypeDescription("SMALLINT", INT16)
                    .withAliases(List.of("INT2"))
                    .withConvertibleTo(UNIVERSAL_TYPES, NUMERIC_TYPES);

    public static final DataTypeDescription BIGINT =
            new DataTypeDescription("BIGINT", INT64)
                    .withAliases(List.of("INT8"))
                    .withConvertibleTo(UNIVERSAL_TYPES, NUMERIC_TYPES);

    // The master list that every derived constant below is built from; its order carries over into
    // PLATFORM_TYPE_REPRESENTATIONS and the numeric subset.
    public static final List<DataTypeDescription> PRIMITIVE_DATA_TYPES =
            List.of(
                    BOOLEAN,

                    CHAR,
                    VARCHAR,
                    NCHAR,
                    NVARCHAR,

                    DATE,
                    TIMESTAMP,
                    TIME,
                    INTERVAL,
                    TIME_WITH_TIME_ZONE,

                    NUMERIC,
                    REAL,
                    DOUBLE_PRECISION,
                    FLOAT,
                    INTEGER,
                    BYTEINT,
                    SMALLINT,
                    BIGINT,

                    ST_GEOMETRY,
                    BINARY_VARYING
            );

    // Filters by primary name, so for the list above it yields seven entries in this order:
    // NUMERIC, REAL, DOUBLE PRECISION, FLOAT, INTEGER, SMALLINT, BIGINT.
    private static final List<DataTypeDescription> NUMERIC_DATA_TYPE_DESCRIPTIONS =
            PRIMITIVE_DATA_TYPES.stream()
                    .filter(
                            primitiveDataType -> NUMERIC_TYPES.contains(primitiveDataType.getName()))
                    .toList();

    // Wrapped in an unmodifiable view so callers of this public constant cannot add or remove
    // entries.
    public static final List<String> COMPLEX_TYPE_NAMES_SORTED_BY_LENGTH_DESC =
            Collections.unmodifiableList(
                    DataTypeUtils.getComplexTypeNamesSortedByLengthDesc(PRIMITIVE_DATA_TYPES));

    public static final String ANY = "ANY";     // Not parameterised data type
    public static final Long ANY_PRECISION = -1L;     // Not parameterised data type

    // Adding an entry changes both what parseExistingDataType hands its parser and, through the
    // inverse map, what formatPrecision prints.
    public static final Map<String, Object> SPECIAL_TYPE_PARAMETER_VALUE_BY_NAME =
            Map.of(ANY, ANY_PRECISION);

    // Inverted with toMap, which throws IllegalStateException on duplicate keys, so two special
    // names sharing one value would make class initialization fail.
    private static final Map<Object, String> SPECIAL_TYPE_PARAMETER_NAME_BY_VALUE =
            SPECIAL_TYPE_PARAMETER_VALUE_BY_NAME.entrySet()
                    .stream()
                    .collect(toMap(Map.Entry::getValue, Map.Entry::getKey));


    // One representation per primitive type, in the same order, copying the name, the precision
    // and scale flags, the convertible types and the aliases.
    public static final List<PlatformTypeRepresentation> PLATFORM_TYPE_REPRESENTATIONS =
            PRIMITIVE_DATA_TYPES.stream()
                    .map(dt -> new PlatformTypeRepresentation(dt.getName(),
                            dt.isPrecisionSupported(),
                            dt.isScaleSupported(),
                            dt.getConvertibleTo(),
                            dt.getAliases()))
                    .toList();

    // Uses the shared default layout and supplies only how a precision is rendered.
    public static String formatDataType(final BaseDataType dataType) {
        return defaultFormatDataType(dataType, NetezzaDataTypes::formatPrecision);
    }

    // Looks the raw precision up in the inverse map: a Long precision of -1 prints as ANY, while
    // 20 has no entry and prints as 20. The precision must be non-null, because the fallback calls
    // toString on it.
    public static String formatPrecision(final DataType dataType) {
        final var result = SPECIAL_TYPE_PARAMETER_NAME_BY_VALUE.get(dataType.getPrecision());
        return result == null
                ? dataType.getPrecision().toString()
                : result;
    }

    // Parses one existing type string with the platform quoter, handing the parser the same
    // special-name map that formatPrecision inverts.
    public static BaseDataType parseExistingDataType(final String dataType, final SqlQuoter quoter) {
        return new TypeListParser(dataType, quoter, SPECIAL_TYPE_PARAMETER_VALUE_BY_NAME)
                .parseSingleExistingType();
    }

    // Returns a fresh mutable copy on each call, so callers may edit it without touching the
    // shared list; the descriptions inside are the same objects.
    public static List<DataTypeDescription> getNumericDataTypeDescriptions() {
        return new ArrayList<>(NUMERIC_DATA_TYPE_DESCRIPTIONS);
    }
}
