/*
 * Describes each Hive primitive type once as a DataTypeDescription, giving its canonical column
 * type, precision and scale support, aliases and the type names it can convert to. The static
 * block gathers the fourteen descriptions into PRIMITIVE_DATA_TYPES and derives the numeric subset
 * and the PlatformTypeRepresentation list from it. The converter and both derived lists see a new
 * type only after it is added to PRIMITIVE_DATA_TYPES.
 */
package platforms.hive.model.info.datatype;

import com.quabevel.pro.dataio.api.CanonicalColumnType;
import com.quabevel.pro.platform.commonapi.datatype.DataTypeDescription;
import com.quabevel.pro.platform.commonapi.datatype.descriptor.PlatformTypeRepresentation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

@SuppressWarnings("unused")
public final class HiveDataTypes {
    /**
     * Declared above the descriptions because static fields initialise in textual order; if these
     * lists were moved below, withConvertibleTo would receive null. Every type except FLOAT and
     * BINARY lists these names as conversion targets.
     */
    public static final List<String> UNIVERSAL_TYPES = List.of(
            HiveDataTypeNames.NAME_CHAR,
            HiveDataTypeNames.NAME_VARCHAR,
            HiveDataTypeNames.NAME_STRING
    );
    /**
     * Also serves as the filter for NUMERIC_DATA_TYPE_DESCRIPTIONS, and is the second list passed
     * to withConvertibleTo by the integer types, DOUBLE and DECIMAL.
     */
    public static final List<String> NUMERIC_TYPES = List.of(
            HiveDataTypeNames.NAME_TINYINT,
            HiveDataTypeNames.NAME_SMALLINT,
            HiveDataTypeNames.NAME_INT,
            HiveDataTypeNames.NAME_BIGINT,
            HiveDataTypeNames.NAME_FLOAT,
            HiveDataTypeNames.NAME_DOUBLE,
            HiveDataTypeNames.NAME_DECIMAL
    );
    /**
     * Assigned in the static block below, which runs after every description constant exists; the
     * order of that list sets the order of both derived lists.
     */
    public static final List<DataTypeDescription> PRIMITIVE_DATA_TYPES;
    private static final List<DataTypeDescription> NUMERIC_DATA_TYPE_DESCRIPTIONS;
    //Numeric data types
    public static final DataTypeDescription TINYINT = new DataTypeDescription(HiveDataTypeNames.NAME_TINYINT, CanonicalColumnType.INT8)
            .withConvertibleTo(UNIVERSAL_TYPES, NUMERIC_TYPES);
    public static final DataTypeDescription SMALLINT = new DataTypeDescription(HiveDataTypeNames.NAME_SMALLINT, CanonicalColumnType.INT16)
            .withConvertibleTo(UNIVERSAL_TYPES, NUMERIC_TYPES);
    public static final DataTypeDescription INT = new DataTypeDescription(HiveDataTypeNames.NAME_INT, CanonicalColumnType.INT32)
            .withAliases(List.of(HiveDataTypeNames.ALIAS_INTEGER))
            .withConvertibleTo(UNIVERSAL_TYPES, NUMERIC_TYPES);
    public static final DataTypeDescription BIGINT = new DataTypeDescription(HiveDataTypeNames.NAME_BIGINT, CanonicalColumnType.INT64)
            .withConvertibleTo(UNIVERSAL_TYPES, NUMERIC_TYPES);
    /**
     * Unlike the other numeric types, FLOAT gets no aliases and no conversion targets, so its
     * representation carries whatever defaults DataTypeDescription gives.
     */
    public static final DataTypeDescription FLOAT = new DataTypeDescription(HiveDataTypeNames.NAME_FLOAT, CanonicalColumnType.FLOAT32);
    public static final DataTypeDescription DOUBLE = new DataTypeDescription(HiveDataTypeNames.NAME_DOUBLE, CanonicalColumnType.FLOAT64)
            .withAliases(List.of(HiveDataTypeNames.ALIAS_DOUBLE_PRECISION))
            .withConvertibleTo(UNIVERSAL_TYPES, NUMERIC_TYPES);
    /**
     * DECIMAL is the only type with scale support; the canonical defaults set here are precision
     * 10 and scale 0.
     */
    public static final DataTypeDescription DECIMAL = new DataTypeDescription(HiveDataTypeNames.NAME_DECIMAL, CanonicalColumnType.DECIMAL)
            .withScaleSupported(true)
            .withPrecisionSupported(true)
            .withDefaultCanonicalPrecisionValue(10L)
            .withDefaultCanonicalScaleValue(0)
            .withAliases(List.of(HiveDataTypeNames.ALIAS_NUMERIC))
            .withConvertibleTo(UNIVERSAL_TYPES, NUMERIC_TYPES);
    //DateTime data types
    public static final DataTypeDescription TIMESTAMP = new DataTypeDescription(HiveDataTypeNames.NAME_TIMESTAMP, CanonicalColumnType.STRING)
            .withConvertibleTo(UNIVERSAL_TYPES, List.of());
    /**
     * Date and time types map to the STRING canonical column type and list only the char-like
     * names as targets, with an empty second list.
     */
    public static final DataTypeDescription DATE = new DataTypeDescription(HiveDataTypeNames.NAME_DATE, CanonicalColumnType.STRING)
            .withConvertibleTo(UNIVERSAL_TYPES, List.of());
    //String data type
    public static final DataTypeDescription STRING = new DataTypeDescription(HiveDataTypeNames.NAME_STRING, CanonicalColumnType.STRING)
            .withConvertibleTo(UNIVERSAL_TYPES, List.of());
    /**
     * VARCHAR and CHAR support precision but not scale, while STRING supports neither.
     */
    public static final DataTypeDescription VARCHAR = new DataTypeDescription(HiveDataTypeNames.NAME_VARCHAR, CanonicalColumnType.STRING)
            .withPrecisionSupported(true)
            .withConvertibleTo(UNIVERSAL_TYPES, List.of());
    public static final DataTypeDescription CHAR = new DataTypeDescription(HiveDataTypeNames.NAME_CHAR, CanonicalColumnType.STRING)
            .withPrecisionSupported(true)
            .withConvertibleTo(UNIVERSAL_TYPES, List.of());
    //Boolean data type
    public static final DataTypeDescription BOOLEAN = new DataTypeDescription(HiveDataTypeNames.NAME_BOOLEAN, CanonicalColumnType.BOOL)
            .withConvertibleTo(UNIVERSAL_TYPES, List.of());
    //Binary data type
    public static final DataTypeDescription BINARY = new DataTypeDescription(HiveDataTypeNames.NAME_BINARY, CanonicalColumnType.STRING);

    public static final List<PlatformTypeRepresentation> PLATFORM_TYPE_REPRESENTATIONS;

    static {
        PRIMITIVE_DATA_TYPES = List.of(
                TINYINT,
                SMALLINT,
                INT,
                BIGINT,
                FLOAT,
                DOUBLE,
                DECIMAL,
                TIMESTAMP,
                DATE,
                STRING,
                VARCHAR,
                CHAR,
                BOOLEAN,
                BINARY
        );

        // Keeps each description whose name is in NUMERIC_TYPES; TINYINT passes and TIMESTAMP does
        // not. The result is seven of the fourteen, TINYINT through DECIMAL, in list order.
        NUMERIC_DATA_TYPE_DESCRIPTIONS = PRIMITIVE_DATA_TYPES
                .stream()
                .filter(primitiveDataType ->
                        NUMERIC_TYPES.contains(primitiveDataType.getName())
                )
                .toList();

        // Copies five properties of each description into one representation per type, fourteen in
        // all, keeping the same order.
        PLATFORM_TYPE_REPRESENTATIONS = PRIMITIVE_DATA_TYPES
                .stream()
                .map(
                        dt -> new PlatformTypeRepresentation(
                                dt.getName(),
                                dt.isPrecisionSupported(),
                                dt.isScaleSupported(),
                                dt.getConvertibleTo(),
                                dt.getAliases()
                        )
                )
                .toList();
    }

    private HiveDataTypes() {
    }

    public static Collection<DataTypeDescription> getPrimitiveDataType() {
        return PRIMITIVE_DATA_TYPES;
    }

    /**
     * Returns a fresh mutable copy on every call, so callers such as HiveDataTypeChecker cannot
     * change the shared list.
     */
    public static List<DataTypeDescription> getNumericDataTypeDescriptions() {
        return new ArrayList<>(NUMERIC_DATA_TYPE_DESCRIPTIONS);
    }
}
