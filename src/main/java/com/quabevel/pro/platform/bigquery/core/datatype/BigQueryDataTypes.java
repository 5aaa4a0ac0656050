/*
 * Catalogs the BigQuery column types the platform knows about and turns type text into
 * BaseDataType values. Each type is a DataTypeDescription constant built with chained options for
 * precision, scale, aliases and convertible targets. A static block then gathers these constants
 * into PRIMITIVE_DATA_TYPES and derives the numeric subset and the PlatformTypeRepresentation list
 * from it. The parse methods return null for blank text, wrap STRUCT and ARRAY type text without
 * parsing, and hand everything else to TypeListParser.
 */
package com.quabevel.pro.platform.bigquery.core.datatype;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.dataio.api.CanonicalColumnType;
import com.quabevel.pro.platform.commonapi.Messages;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.datatype.DataTypeDescription;
import com.quabevel.pro.platform.commonapi.datatype.descriptor.PlatformTypeRepresentation;
import com.quabevel.pro.platform.commonapi.datatype.listschemaparser.TypeListParser;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Stream;

import javax.annotation.Nonnull;

public final class BigQueryDataTypes {

    /**
     * Only STRING is universal; it is the first list passed to every withConvertibleTo call below,
     * and isStringDataType matches against it.
     */
    public static final List<String> UNIVERSAL_TYPES = List.of("STRING");
    /**
     * Type text starting with one of these is kept whole rather than parsed; startsWith is
     * case-sensitive, so a lowercase prefix falls through to TypeListParser.
     */
    public static final List<String> DATA_TYPE_NO_PARSING_PREFIXES = List.of(
            "STRUCT<",
            "ARRAY<"
    );
    public static final String DATA_TYPE_NO_PARSING_SUFFIX = ">";

    private BigQueryDataTypes() {
        // private constructor, prevents to create instances of the class
    }

    /**
     * Differs from parseDataType only for blank input: instead of returning null it throws, with a
     * message naming valueName.
     */
    public static BaseDataType parseRequiredDataType(final String dataType, String valueName, SqlQuoter quoter) {
        if (CommonStringUtils.isBlank(dataType)) {
            throw new QuabevelRuntimeException(Messages.getRequiredValueIsEmptyMessage(valueName));
        }
        return parseDataType(dataType, quoter);
    }

    /**
     * Returns null for blank text. For example "ARRAY<INT64>" matches the ARRAY< prefix and comes
     * back as a BaseDataType holding that exact text, while "NUMERIC(10, 2)" goes to
     * parseSingleExistingType on a TypeListParser built with an empty map.
     */
    public static BaseDataType parseDataType(final String dataType, SqlQuoter quoter) {
        if (CommonStringUtils.isBlank(dataType)) {
            return null;
        }
        for (String prefix : DATA_TYPE_NO_PARSING_PREFIXES) {
            if (dataType.startsWith(prefix)) {
                return new BaseDataType(dataType);
            }
        }
        TypeListParser parser = new TypeListParser(dataType, quoter, Map.of());
        return parser.parseSingleExistingType();
    }

    /**
     * Declared here but assigned in the static block, which runs after every description constant
     * below has been created, so the list holds no null entry.
     */
    public static final List<DataTypeDescription> PRIMITIVE_DATA_TYPES;

    /**
     * Must stay above STRING: static fields initialise in textual order, and STRING reads this
     * list when it is built.
     */
    private static final List<String> NUMERIC_TYPES = List.of(
            "INT64",
            "NUMERIC",
            "BIGNUMERIC",
            "FLOAT64"
    );

    private static final List<DataTypeDescription> NUMERIC_DATA_TYPE_DESCRIPTIONS;

    /**
     * Becomes STRING's no-precision value through withNoPrecisionValue.
     */
    private static final Long SIZE_STRING_DEFAULT = 65535L;

    /**
     * STRING lists 12 convertible names: the eight named here plus the four numeric types.
     */
    public static final DataTypeDescription STRING = new DataTypeDescription("STRING", CanonicalColumnType.STRING)
            .withPrecisionSupported(true)
            .withNoPrecisionValue(SIZE_STRING_DEFAULT)
            .withConvertibleTo(UNIVERSAL_TYPES,
                    Stream.concat(Stream.of("GEOGRAPHY", "TIME", "TIMESTAMP", "DATE", "DATETIME", "INTERVAL", "BYTES", "BOOL"),
                            NUMERIC_TYPES.stream())
                            .toList());

    public static final DataTypeDescription INT64 = new DataTypeDescription("INT64", CanonicalColumnType.INT64)
            .withAliases(List.of("INT", "SMALLINT", "INTEGER", "BIGINT", "TINYINT", "BYTEINT"))
            .withConvertibleTo(UNIVERSAL_TYPES, NUMERIC_TYPES);

    /**
     * NUMERIC and BIGNUMERIC share CanonicalColumnType.DECIMAL and differ in their canonical
     * defaults: precision 38 and scale 9 here, precision 77 and scale 38 for BIGNUMERIC.
     */
    public static final DataTypeDescription NUMERIC = new DataTypeDescription("NUMERIC", CanonicalColumnType.DECIMAL)
            .withPrecisionSupported(true)
            .withScaleSupported(true)
            .withDefaultCanonicalPrecisionValue(38L)
            .withDefaultCanonicalScaleValue(9)
            .withAliases(List.of("DECIMAL"))
            .withConvertibleTo(UNIVERSAL_TYPES, NUMERIC_TYPES);

    public static final DataTypeDescription BIGNUMERIC = new DataTypeDescription("BIGNUMERIC", CanonicalColumnType.DECIMAL)
            .withPrecisionSupported(true)
            .withScaleSupported(true)
            .withDefaultCanonicalPrecisionValue(77L)
            .withDefaultCanonicalScaleValue(38)
            .withAliases(List.of("BIGDECIMAL"))
            .withConvertibleTo(UNIVERSAL_TYPES, NUMERIC_TYPES);

    public static final DataTypeDescription FLOAT64 = new DataTypeDescription("FLOAT64", CanonicalColumnType.FLOAT64)
            .withConvertibleTo(UNIVERSAL_TYPES, NUMERIC_TYPES);

    public static final DataTypeDescription BOOL = new DataTypeDescription("BOOL", CanonicalColumnType.BOOL)
            .withConvertibleTo(UNIVERSAL_TYPES, List.of())
            .withAliases(List.of("BOOLEAN"));

    /**
     * DATE, DATETIME, TIME, TIMESTAMP, INTERVAL, BYTES, GEOGRAPHY and JSON all map to
     * CanonicalColumnType.STRING.
     */
    public static final DataTypeDescription DATE = new DataTypeDescription("DATE", CanonicalColumnType.STRING)
            .withConvertibleTo(UNIVERSAL_TYPES, List.of());

    public static final DataTypeDescription DATETIME = new DataTypeDescription("DATETIME", CanonicalColumnType.STRING)
            .withConvertibleTo(UNIVERSAL_TYPES, List.of());

    /**
     * TIME and TIMESTAMP accept a scale but mark it as not supported in DDL.
     */
    public static final DataTypeDescription TIME = new DataTypeDescription("TIME", CanonicalColumnType.STRING)
            .withScaleSupported(true)
            .withIsScaleSupportedInDDL(false)
            .withConvertibleTo(UNIVERSAL_TYPES, List.of());

    public static final DataTypeDescription TIMESTAMP = new DataTypeDescription("TIMESTAMP", CanonicalColumnType.STRING)
            .withScaleSupported(true)
            .withIsScaleSupportedInDDL(false)
            .withConvertibleTo(UNIVERSAL_TYPES, List.of());

    public static final DataTypeDescription INTERVAL = new DataTypeDescription("INTERVAL", CanonicalColumnType.STRING)
            .withConvertibleTo(UNIVERSAL_TYPES, List.of());

    public static final DataTypeDescription BYTES = new DataTypeDescription("BYTES", CanonicalColumnType.STRING)
            .withPrecisionSupported(true);

    public static final DataTypeDescription GEOGRAPHY = new DataTypeDescription("GEOGRAPHY", CanonicalColumnType.STRING)
            .withConvertibleTo(UNIVERSAL_TYPES, List.of());

    public static final DataTypeDescription JSON = new DataTypeDescription("JSON", CanonicalColumnType.STRING)
            .withConvertibleTo(UNIVERSAL_TYPES, List.of());

    public static final List<PlatformTypeRepresentation> PLATFORM_TYPE_REPRESENTATIONS;

    static {
        // This order fixes the order of both derived lists, so getNumericDataTypeDescriptions
        // yields INT64, NUMERIC, BIGNUMERIC, FLOAT64.
        PRIMITIVE_DATA_TYPES = List.of(
                STRING, INT64, NUMERIC, BIGNUMERIC, FLOAT64, BOOL, DATE, DATETIME, TIME, TIMESTAMP, INTERVAL, BYTES, GEOGRAPHY, JSON
        );
        NUMERIC_DATA_TYPE_DESCRIPTIONS = PRIMITIVE_DATA_TYPES.stream()
                .filter(primitiveDataType -> NUMERIC_TYPES.contains(primitiveDataType.getName()))
                .toList();
        // Builds one representation per primitive type, copying its name, its precision and scale
        // flags, its convertible targets and its aliases.
        PLATFORM_TYPE_REPRESENTATIONS = PRIMITIVE_DATA_TYPES.stream()
                .map(dt -> new PlatformTypeRepresentation(dt.getName(), dt.isPrecisionSupported(), dt.isScaleSupported(), dt.getConvertibleTo(), dt.getAliases()))
                .toList();
    }

    /**
     * Returns an unmodifiable list with the four numeric descriptions.
     */
    public static List<DataTypeDescription> getNumericDataTypeDescriptions() {
        return List.copyOf(NUMERIC_DATA_TYPE_DESCRIPTIONS);
    }

    /**
     * Uppercasing with Locale.ENGLISH makes this case-insensitive, so "string" matches. Text
     * carrying a length, such as "STRING(10)", does not match, because the whole text must equal
     * STRING. A null argument throws NullPointerException.
     */
    public static boolean isStringDataType(@Nonnull final String dataType) {
        return UNIVERSAL_TYPES.contains(dataType.toUpperCase(Locale.ENGLISH));
    }
}
