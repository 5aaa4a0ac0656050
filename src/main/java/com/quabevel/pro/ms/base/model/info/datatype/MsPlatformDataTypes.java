/*
 * Builds the catalogue of platform data types as DataTypeDescription constants, each pairing a
 * type name with a canonical column type and with precision, scale, unicode, alias and conversion
 * settings. The static block runs after the field initializers above it, because static
 * initialization follows textual order. It gathers the constants into PRIMITIVE_DATA_TYPES and
 * derives the numeric subset, the platform type representations and a filtered import list from
 * that list. formatPrecision and formatDataType render a type as text and show sentinel precisions
 * as max. toPlatformRepresentation finds a description's representation again by name.
 */
package com.quabevel.pro.ms.base.model.info.datatype;

import com.quabevel.pro.dataio.api.CanonicalColumnType;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.datatype.DataType;
import com.quabevel.pro.platform.commonapi.datatype.DataTypeDescription;
import com.quabevel.pro.platform.commonapi.datatype.DataTypeUtils;
import com.quabevel.pro.platform.commonapi.datatype.descriptor.PlatformTypeRepresentation;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.annotation.Nonnull;

public final class MsPlatformDataTypes {
    // List of universal (character) types.
    public static final List<String> UNIVERSAL_TYPES = List.of(
            MsPlatformDataTypeNames.NAME_CHAR,
            MsPlatformDataTypeNames.NAME_VARCHAR,
            MsPlatformDataTypeNames.NAME_TEXT,

            MsPlatformDataTypeNames.NAME_NCHAR,
            MsPlatformDataTypeNames.NAME_NVARCHAR,
            MsPlatformDataTypeNames.NAME_NTEXT);

    // List of numeric types.
    public static final List<String> NUMERIC_TYPES = List.of(
            MsPlatformDataTypeNames.NAME_BIGINT,
            MsPlatformDataTypeNames.NAME_BIT,
            MsPlatformDataTypeNames.NAME_DECIMAL,
            MsPlatformDataTypeNames.NAME_INT,
            MsPlatformDataTypeNames.NAME_MONEY,
            MsPlatformDataTypeNames.NAME_SMALLINT,
            MsPlatformDataTypeNames.NAME_SMALLMONEY,
            MsPlatformDataTypeNames.NAME_TINYINT,
            MsPlatformDataTypeNames.NAME_FLOAT,
            MsPlatformDataTypeNames.NAME_REAL);

    /**
     * This value is passed through withNoScaleValue to datetime2, datetimeoffset and time.
     */
    public static final int DEFAULT_TIME_SCALE = 7;

    /**
     * It is assigned in the static block, and its order fixes the order of
     * PLATFORM_TYPE_REPRESENTATIONS and of the converter's input.
     */
    public static final List<DataTypeDescription> PRIMITIVE_DATA_TYPES;

    /**
     * The field is private, so callers only see the copies returned by
     * getNumericDataTypeDescriptions.
     */
    private static final List<DataTypeDescription> NUMERIC_DATA_TYPE_DESCRIPTIONS;

    /**
     * Each numeric description passes both UNIVERSAL_TYPES and NUMERIC_TYPES to withConvertibleTo,
     * while each non-numeric one passes UNIVERSAL_TYPES and an empty list.
     */
    public static final DataTypeDescription BIGINT =
            new DataTypeDescription(MsPlatformDataTypeNames.NAME_BIGINT, CanonicalColumnType.INT64)
                    .withConvertibleTo(UNIVERSAL_TYPES, NUMERIC_TYPES);

    public static final DataTypeDescription BIT =
            new DataTypeDescription(MsPlatformDataTypeNames.NAME_BIT, CanonicalColumnType.BOOL)
                    .withConvertibleTo(UNIVERSAL_TYPES, NUMERIC_TYPES);

    /**
     * This is the only description with both precision and scale support, and it sets default
     * canonical precision 18 and scale 0.
     */
    public static final DataTypeDescription DECIMAL =
            new DataTypeDescription(MsPlatformDataTypeNames.NAME_DECIMAL, CanonicalColumnType.DECIMAL)
                    .withPrecisionSupported(true)
                    .withScaleSupported(true)
                    .withDefaultCanonicalPrecisionValue(18L)
                    .withDefaultCanonicalScaleValue(0)
                    .withAliases(List.of(MsPlatformDataTypeNames.ALIAS_NUMERIC))
                    .withConvertibleTo(UNIVERSAL_TYPES, NUMERIC_TYPES);

    public static final DataTypeDescription INT =
            new DataTypeDescription(MsPlatformDataTypeNames.NAME_INT, CanonicalColumnType.INT32)
                    .withConvertibleTo(UNIVERSAL_TYPES, NUMERIC_TYPES);

    /**
     * money and smallmoney map to STRING rather than a numeric canonical type, yet they still get
     * the numeric conversion lists.
     */
    public static final DataTypeDescription MONEY =
            new DataTypeDescription(MsPlatformDataTypeNames.NAME_MONEY, CanonicalColumnType.STRING)
                    .withConvertibleTo(UNIVERSAL_TYPES, NUMERIC_TYPES);

    public static final DataTypeDescription SMALLINT =
            new DataTypeDescription(MsPlatformDataTypeNames.NAME_SMALLINT, CanonicalColumnType.INT16)
                    .withConvertibleTo(UNIVERSAL_TYPES, NUMERIC_TYPES);

    public static final DataTypeDescription SMALLMONEY =
            new DataTypeDescription(MsPlatformDataTypeNames.NAME_SMALLMONEY, CanonicalColumnType.STRING)
                    .withConvertibleTo(UNIVERSAL_TYPES, NUMERIC_TYPES);

    public static final DataTypeDescription TINYINT =
            new DataTypeDescription(MsPlatformDataTypeNames.NAME_TINYINT, CanonicalColumnType.INT8)
                    .withConvertibleTo(UNIVERSAL_TYPES, NUMERIC_TYPES);

    /**
     * float declares scale support but not precision support.
     */
    public static final DataTypeDescription FLOAT =
            new DataTypeDescription(MsPlatformDataTypeNames.NAME_FLOAT, CanonicalColumnType.FLOAT64)
                    .withScaleSupported(true)
                    .withConvertibleTo(UNIVERSAL_TYPES, NUMERIC_TYPES);

    public static final DataTypeDescription REAL =
            new DataTypeDescription(MsPlatformDataTypeNames.NAME_REAL, CanonicalColumnType.FLOAT32)
                    .withConvertibleTo(UNIVERSAL_TYPES, NUMERIC_TYPES);

    public static final DataTypeDescription DATE =
            new DataTypeDescription(MsPlatformDataTypeNames.NAME_DATE, CanonicalColumnType.STRING)
                    .withConvertibleTo(UNIVERSAL_TYPES, List.of());

    /**
     * datetime2, datetimeoffset and time share these settings: scale support, zero scale allowed
     * without precision, and DEFAULT_TIME_SCALE as the no-scale value.
     */
    public static final DataTypeDescription DATETIME2 =
            new DataTypeDescription(MsPlatformDataTypeNames.NAME_DATETIME2, CanonicalColumnType.STRING)
                    .withScaleSupported(true)
                    .withZeroScaleWithoutPrecisionSupported(true)
                    .withConvertibleTo(UNIVERSAL_TYPES, List.of())
                    .withNoScaleValue(DEFAULT_TIME_SCALE);

    public static final DataTypeDescription DATETIME =
            new DataTypeDescription(MsPlatformDataTypeNames.NAME_DATETIME, CanonicalColumnType.STRING)
                    .withConvertibleTo(UNIVERSAL_TYPES, List.of());

    public static final DataTypeDescription DATETIMEOFFSET =
            new DataTypeDescription(MsPlatformDataTypeNames.NAME_DATETIMEOFFSET, CanonicalColumnType.STRING)
                    .withScaleSupported(true)
                    .withZeroScaleWithoutPrecisionSupported(true)
                    .withConvertibleTo(UNIVERSAL_TYPES, List.of())
                    .withNoScaleValue(DEFAULT_TIME_SCALE);

    public static final DataTypeDescription SMALLDATETIME =
            new DataTypeDescription(MsPlatformDataTypeNames.NAME_SMALLDATETIME, CanonicalColumnType.STRING)
                    .withConvertibleTo(UNIVERSAL_TYPES, List.of());

    public static final DataTypeDescription TIME =
            new DataTypeDescription(MsPlatformDataTypeNames.NAME_TIME, CanonicalColumnType.STRING)
                    .withScaleSupported(true)
                    .withZeroScaleWithoutPrecisionSupported(true)
                    .withConvertibleTo(UNIVERSAL_TYPES, List.of())
                    .withNoScaleValue(DEFAULT_TIME_SCALE);

    public static final DataTypeDescription TIMESTAMP =
            new DataTypeDescription(MsPlatformDataTypeNames.NAME_TIMESTAMP, CanonicalColumnType.STRING)
                    .withConvertibleTo(UNIVERSAL_TYPES, List.of());

    /**
     * char, varchar, nchar, nvarchar, binary and varbinary accept a precision, while text, ntext
     * and image do not.
     */
    public static final DataTypeDescription CHAR =
            new DataTypeDescription(MsPlatformDataTypeNames.NAME_CHAR, CanonicalColumnType.STRING)
                    .withPrecisionSupported(true)
                    .withConvertibleTo(UNIVERSAL_TYPES, List.of());

    public static final DataTypeDescription VARCHAR =
            new DataTypeDescription(MsPlatformDataTypeNames.NAME_VARCHAR, CanonicalColumnType.STRING)
                    .withPrecisionSupported(true)
                    .withConvertibleTo(UNIVERSAL_TYPES, List.of());

    public static final DataTypeDescription TEXT =
            new DataTypeDescription(MsPlatformDataTypeNames.NAME_TEXT, CanonicalColumnType.STRING)
                    .withConvertibleTo(UNIVERSAL_TYPES, List.of());

    public static final DataTypeDescription NCHAR =
            new DataTypeDescription(MsPlatformDataTypeNames.NAME_NCHAR, CanonicalColumnType.STRING)
                    .withPrecisionSupported(true)
                    .withUnicode(true)
                    .withConvertibleTo(UNIVERSAL_TYPES, List.of());

    public static final DataTypeDescription NVARCHAR =
            new DataTypeDescription(MsPlatformDataTypeNames.NAME_NVARCHAR, CanonicalColumnType.STRING)
                    .withPrecisionSupported(true)
                    .withUnicode(true)
                    .withConvertibleTo(UNIVERSAL_TYPES, List.of());

    public static final DataTypeDescription NTEXT =
            new DataTypeDescription(MsPlatformDataTypeNames.NAME_NTEXT, CanonicalColumnType.STRING)
                    .withUnicode(true)
                    .withConvertibleTo(UNIVERSAL_TYPES, List.of());

    /**
     * binary and varbinary are the only descriptions here that set a no-precision value, namely 1.
     */
    public static final DataTypeDescription BINARY =
            new DataTypeDescription(MsPlatformDataTypeNames.NAME_BINARY, CanonicalColumnType.STRING)
                    .withPrecisionSupported(true)
                    .withConvertibleTo(UNIVERSAL_TYPES, List.of())
                    .withNoPrecisionValue(1L);

    public static final DataTypeDescription VARBINARY =
            new DataTypeDescription(MsPlatformDataTypeNames.NAME_VARBINARY, CanonicalColumnType.STRING)
                    .withPrecisionSupported(true)
                    .withConvertibleTo(UNIVERSAL_TYPES, List.of())
                    .withNoPrecisionValue(1L);

    public static final DataTypeDescription IMAGE =
            new DataTypeDescription(MsPlatformDataTypeNames.NAME_IMAGE, CanonicalColumnType.STRING)
                    .withConvertibleTo(UNIVERSAL_TYPES, List.of());

    public static final DataTypeDescription CURSOR =
            new DataTypeDescription(MsPlatformDataTypeNames.NAME_CURSOR, CanonicalColumnType.STRING)
                    .withConvertibleTo(UNIVERSAL_TYPES, List.of());

    public static final DataTypeDescription HIERARCHYID =
            new DataTypeDescription(MsPlatformDataTypeNames.NAME_HIERARCHYID, CanonicalColumnType.STRING)
                    .withConvertibleTo(UNIVERSAL_TYPES, List.of());

    public static final DataTypeDescription SQL_VARIANT =
            new DataTypeDescription(MsPlatformDataTypeNames.NAME_SQL_VARIANT, CanonicalColumnType.STRING)
                    .withConvertibleTo(UNIVERSAL_TYPES, List.of());

    public static final DataTypeDescription TABLE =
            new DataTypeDescription(MsPlatformDataTypeNames.NAME_TABLE, CanonicalColumnType.STRING)
                    .withConvertibleTo(UNIVERSAL_TYPES, List.of());

    public static final DataTypeDescription ROWVERSION =
            new DataTypeDescription(MsPlatformDataTypeNames.NAME_ROWVERSION, CanonicalColumnType.STRING)
                    .withConvertibleTo(UNIVERSAL_TYPES, List.of());

    public static final DataTypeDescription UNIQUEIDENTIFIER =
            new DataTypeDescription(MsPlatformDataTypeNames.NAME_UNIQUEIDENTIFIER, CanonicalColumnType.STRING)
                    .withConvertibleTo(UNIVERSAL_TYPES, List.of());

    public static final DataTypeDescription XML =
            new DataTypeDescription(MsPlatformDataTypeNames.NAME_XML, CanonicalColumnType.STRING)
                    .withConvertibleTo(UNIVERSAL_TYPES, List.of());

    /**
     * This is the display text substituted for each sentinel precision in
     * SPECIAL_TYPE_PARAMETER_NAME_BY_VALUE.
     */
    public static final String MAX = "max";

    // Precision values that are displayed as "max".
    public static final Long MAX_VARCHAR_PRECISION_MINUS_ONE = -1L;
    /**
     * 2147483647 equals Integer.MAX_VALUE, and the next constant, 1073741823, equals 2^30 - 1;
     * formatPrecision prints both as max.
     */
    public static final Long MAX_VARCHAR_PRECISION_MAX_VALUE = 2147483647L;
    public static final Long MAX_NVARCHAR_PRECISION_MAX_VALUE = 1073741823L;

    /**
     * The map is keyed by Long, so a precision from getPrecision matches by value. Map.of rejects
     * duplicate keys, so the three sentinels must stay distinct or class initialization fails.
     */
    private static final Map<Long, String> SPECIAL_TYPE_PARAMETER_NAME_BY_VALUE = Map.of(
            MAX_VARCHAR_PRECISION_MINUS_ONE, MAX,
            MAX_VARCHAR_PRECISION_MAX_VALUE, MAX,
            MAX_NVARCHAR_PRECISION_MAX_VALUE, MAX
    );

    /**
     * Both lists are assigned in the static block, the first with one entry per primitive type in
     * the same order.
     */
    public static final List<PlatformTypeRepresentation> PLATFORM_TYPE_REPRESENTATIONS;
    public static final List<PlatformTypeRepresentation> DATA_IMPORT_TYPE_REPRESENTATIONS;

    /**
     * Returns max for precision -1, 2147483647 or 1073741823, and the number's digits otherwise.
     * For example, 50 gives "50" and 2147483647 gives "max". A null precision ends in
     * NullPointerException.
     */
    public static String formatPrecision(DataType dataType) {
        var result = SPECIAL_TYPE_PARAMETER_NAME_BY_VALUE.get(dataType.getPrecision());
        return result == null ? dataType.getPrecision().toString() : result;
    }

    /**
     * Delegates layout to DataTypeUtils.defaultFormatDataType and supplies formatPrecision as the
     * precision renderer.
     */
    public static String formatDataType(BaseDataType dataType) {
        return DataTypeUtils.defaultFormatDataType(dataType, MsPlatformDataTypes::formatPrecision);
    }

    // Data types list
    static {
        // This block sits below every description it lists, because static initializers run in
        // textual order.
        PRIMITIVE_DATA_TYPES = List.of(
                BIGINT,
                BIT,
                DECIMAL,
                INT,
                MONEY,
                SMALLINT,
                SMALLMONEY,
                TINYINT,
                FLOAT,
                REAL,

                DATE,
                DATETIME2,
                DATETIME,
                DATETIMEOFFSET,
                SMALLDATETIME,
                TIME,
                TIMESTAMP,

                CHAR,
                VARCHAR,
                TEXT,

                NCHAR,
                NVARCHAR,
                NTEXT,

                BINARY,
                VARBINARY,
                IMAGE,

                CURSOR,
                HIERARCHYID,
                SQL_VARIANT,

                TABLE,
                ROWVERSION,
                UNIQUEIDENTIFIER,
                XML
        );

        // The filter keeps PRIMITIVE_DATA_TYPES order, which yields the ten numeric descriptions
        // from bigint through real.
        NUMERIC_DATA_TYPE_DESCRIPTIONS = PRIMITIVE_DATA_TYPES.stream()
                .filter(primitiveDataType -> NUMERIC_TYPES.contains(primitiveDataType.getName()))
                .toList();

        // Copies the name, precision and scale support, convertible targets and aliases into one
        // representation per primitive type.
        PLATFORM_TYPE_REPRESENTATIONS = PRIMITIVE_DATA_TYPES
                .stream()
                .map(dt -> new PlatformTypeRepresentation(
                        dt.getName(),
                        dt.isPrecisionSupported(),
                        dt.isScaleSupported(),
                        dt.getConvertibleTo(),
                        dt.getAliases()
                ))
                .toList();

        // The four names are upper-cased with Locale.ENGLISH, so the result does not depend on the
        // default locale.
        Set<String> nonInsertableDataTypes = Stream.of(
                        CURSOR.getName(),
                        ROWVERSION.getName(),
                        TIMESTAMP.getName(),
                        SQL_VARIANT.getName())
                .map(n -> n.toUpperCase(Locale.ENGLISH))
                .collect(Collectors.toSet());

        // Keeps each representation whose name field is not in that set; Set.contains compares by
        // exact, case-sensitive String equality.
        DATA_IMPORT_TYPE_REPRESENTATIONS = PLATFORM_TYPE_REPRESENTATIONS.stream()
                .filter(pf -> !nonInsertableDataTypes.contains(pf.name))
                .toList();
    }

    private MsPlatformDataTypes() {
    }

    /**
     * Returns a fresh ArrayList on each call, so a caller may change its list without touching the
     * shared one; the descriptions themselves are shared.
     */
    public static List<DataTypeDescription> getNumericDataTypeDescriptions() {
        return new ArrayList<>(NUMERIC_DATA_TYPE_DESCRIPTIONS);
    }

    /**
     * Scans in PRIMITIVE_DATA_TYPES order with a case-insensitive name match, so "DECIMAL" finds
     * the decimal entry. Aliases are not consulted, and a name missing from the catalogue raises
     * IllegalArgumentException.
     */
    @Nonnull
    public static PlatformTypeRepresentation toPlatformRepresentation(@Nonnull DataTypeDescription description) {
        for (var platformTypeRepresentation : PLATFORM_TYPE_REPRESENTATIONS) {
            if (platformTypeRepresentation.name.equalsIgnoreCase(description.getName())) {
                return platformTypeRepresentation;
            }
        }
        throw new IllegalArgumentException(
                "Cannot find platform representation for " + description.getName());
    }
}
