package com.quabevel.pro.platform.iceberg.core.datatype;

import static platforms.snowflake.model.info.datatype.SnowflakeDataTypeNames.*;

import com.quabevel.pro.dataio.api.CanonicalColumnType;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.datatype.DataTypeDescription;
import com.quabevel.pro.platform.commonapi.datatype.DataTypeUtils;
import com.quabevel.pro.platform.commonapi.datatype.descriptor.PlatformTypeRepresentation;
import com.quabevel.pro.platform.commonapi.datatype.listschemaparser.TypeListParser;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;

import java.util.List;
import java.util.Map;

/**
 * The primitive data types of Snowflake-managed Iceberg tables, the Snowflake types.
 */
public final class IcebergDataTypes {
    /**
     * Default fractional-second digits of TIME and TIMESTAMP values (nanoseconds).
     */
    public static final int DEFAULT_TIME_SCALE = 9;

    /**
     * VARCHAR is the universal target of every type.
     */
    public static final List<String> UNIVERSAL_TYPES = List.of(NAME_VARCHAR);

    public static final List<String> NUMERIC_TYPES = List.of(NAME_NUMBER, NAME_INTEGER, NAME_FLOAT);

    public static final DataTypeDescription NUMBER = new DataTypeDescription(NAME_NUMBER, CanonicalColumnType.DECIMAL)
            .withPrecisionSupported(true)
            .withScaleSupported(true)
            .withDefaultCanonicalPrecisionValue(38L)
            .withDefaultCanonicalScaleValue(0)
            .withAliases(List.of(ALIAS_DECIMAL, ALIAS_NUMERIC))
            .withConvertibleTo(UNIVERSAL_TYPES, NUMERIC_TYPES);

    public static final DataTypeDescription INTEGER = new DataTypeDescription(NAME_INTEGER, CanonicalColumnType.INT64)
            .withAliases(List.of(ALIAS_INT, ALIAS_BIGINT, ALIAS_SMALLINT, ALIAS_TINYINT, ALIAS_BYTEINT))
            .withConvertibleTo(UNIVERSAL_TYPES, NUMERIC_TYPES);

    public static final DataTypeDescription FLOAT = new DataTypeDescription(NAME_FLOAT, CanonicalColumnType.FLOAT64)
            .withAliases(List.of(ALIAS_FLOAT_4, ALIAS_FLOAT_8, ALIAS_DOUBLE, ALIAS_DOUBLE_PRECISION, ALIAS_REAL))
            .withConvertibleTo(UNIVERSAL_TYPES, NUMERIC_TYPES);

    public static final DataTypeDescription VARCHAR = new DataTypeDescription(NAME_VARCHAR, CanonicalColumnType.STRING)
            .withPrecisionSupported(true)
            .withAliases(List.of(ALIAS_CHAR, ALIAS_CHARACTER, ALIAS_STRING, ALIAS_TEXT))
            .withConvertibleTo(UNIVERSAL_TYPES, List.of());

    public static final DataTypeDescription BINARY = new DataTypeDescription(NAME_BINARY, CanonicalColumnType.BINARY)
            .withPrecisionSupported(true)
            .withAliases(List.of(ALIAS_VARBINARY));

    public static final DataTypeDescription BOOLEAN = new DataTypeDescription(NAME_BOOLEAN, CanonicalColumnType.BOOL)
            .withConvertibleTo(UNIVERSAL_TYPES, List.of());

    public static final DataTypeDescription DATE = new DataTypeDescription(NAME_DATE, CanonicalColumnType.DATE)
            .withConvertibleTo(UNIVERSAL_TYPES, List.of());

    public static final DataTypeDescription TIME = new DataTypeDescription(NAME_TIME, CanonicalColumnType.TIME)
            .withPrecisionSupported(true)
            .withConvertibleTo(UNIVERSAL_TYPES, List.of());

    public static final DataTypeDescription TIMESTAMP = new DataTypeDescription(NAME_TIMESTAMP, CanonicalColumnType.TIMESTAMP)
            .withPrecisionSupported(true)
            .withConvertibleTo(UNIVERSAL_TYPES, List.of());

    public static final DataTypeDescription TIMESTAMP_LTZ = new DataTypeDescription(NAME_TIMESTAMP_LTZ, CanonicalColumnType.TIMESTAMPTZ)
            .withPrecisionSupported(true)
            .withAliases(List.of(ALIAS_TIMESTAMPLTZ, ALIAS_TIMESTAMP_WITH_LOCAL_TIME_ZONE))
            .withConvertibleTo(UNIVERSAL_TYPES, List.of());

    public static final DataTypeDescription TIMESTAMP_NTZ = new DataTypeDescription(NAME_TIMESTAMP_NTZ, CanonicalColumnType.TIMESTAMP)
            .withPrecisionSupported(true)
            .withAliases(List.of(ALIAS_DATETIME, ALIAS_TIMESTAMPNTZ, ALIAS_TIMESTAMP_WITHOUT_TIME_ZONE))
            .withConvertibleTo(UNIVERSAL_TYPES, List.of());

    public static final DataTypeDescription TIMESTAMP_TZ = new DataTypeDescription(NAME_TIMESTAMP_TZ, CanonicalColumnType.TIMESTAMPTZ)
            .withPrecisionSupported(true)
            .withAliases(List.of(ALIAS_TIMESTAMPTZ, ALIAS_TIMESTAMP_WITH_TIME_ZONE))
            .withConvertibleTo(UNIVERSAL_TYPES, List.of());

    public static final DataTypeDescription VARIANT = new DataTypeDescription(NAME_VARIANT, CanonicalColumnType.STRING);

    public static final DataTypeDescription OBJECT = new DataTypeDescription(NAME_OBJECT, CanonicalColumnType.STRING);

    public static final DataTypeDescription ARRAY = new DataTypeDescription(NAME_ARRAY, CanonicalColumnType.STRING);

    public static final List<DataTypeDescription> PRIMITIVE_DATA_TYPES = List.of(NUMBER, INTEGER, FLOAT, VARCHAR, BINARY, BOOLEAN, DATE, TIME, TIMESTAMP, TIMESTAMP_LTZ, TIMESTAMP_NTZ, TIMESTAMP_TZ, VARIANT, OBJECT, ARRAY);

    /**
     * Longest names first, so a prefix match tries TIMESTAMP_NTZ before TIMESTAMP.
     */
    public static final List<String> COMPLEX_TYPE_NAMES_SORTED_BY_LENGTH_DESC =
            DataTypeUtils.getComplexTypeNamesSortedByLengthDesc(PRIMITIVE_DATA_TYPES);

    public static final List<PlatformTypeRepresentation> PLATFORM_TYPE_REPRESENTATIONS = PRIMITIVE_DATA_TYPES.stream()
            .map(dt -> new PlatformTypeRepresentation(dt.getName(), dt.isPrecisionSupported(),
                    dt.isScaleSupported(), dt.getConvertibleTo(), dt.getAliases()))
            .toList();

    private IcebergDataTypes() {
    }

    public static List<DataTypeDescription> getNumericDataTypeDescriptions() {
        return List.of(NUMBER, INTEGER, FLOAT);
    }

    public static BaseDataType parseDataType(final String schema, final SqlQuoter quoter) {
        return new TypeListParser(schema, quoter, Map.of()).parseSingleExistingType();
    }
}
