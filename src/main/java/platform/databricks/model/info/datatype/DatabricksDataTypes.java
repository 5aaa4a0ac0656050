/*
 * Defines the Databricks primitive type catalogue: each type's canonical column type, precision
 * and scale support and convertibility lists, plus name lists grouping types by kind. Static
 * fields are initialized in textual order, so the name lists come first, then the descriptions
 * that read them, then a static block that gathers the descriptions into PRIMITIVE_DATA_TYPES.
 * That block then derives the complex-name list and the platform representations from the finished
 * list. The checker and converter in this package read these fields.
 */
package platform.databricks.model.info.datatype;

import static platform.databricks.model.info.datatype.DatabricksDataTypeNames.NAME_BIGINT;
import static platform.databricks.model.info.datatype.DatabricksDataTypeNames.NAME_BINARY;
import static platform.databricks.model.info.datatype.DatabricksDataTypeNames.NAME_BOOLEAN;
import static platform.databricks.model.info.datatype.DatabricksDataTypeNames.NAME_DATE;
import static platform.databricks.model.info.datatype.DatabricksDataTypeNames.NAME_DECIMAL;
import static platform.databricks.model.info.datatype.DatabricksDataTypeNames.NAME_DOUBLE;
import static platform.databricks.model.info.datatype.DatabricksDataTypeNames.NAME_FLOAT;
import static platform.databricks.model.info.datatype.DatabricksDataTypeNames.NAME_INT;
import static platform.databricks.model.info.datatype.DatabricksDataTypeNames.NAME_SMALLINT;
import static platform.databricks.model.info.datatype.DatabricksDataTypeNames.NAME_STRING;
import static platform.databricks.model.info.datatype.DatabricksDataTypeNames.NAME_TIMESTAMP;
import static platform.databricks.model.info.datatype.DatabricksDataTypeNames.NAME_TIMESTAMP_NTZ;
import static platform.databricks.model.info.datatype.DatabricksDataTypeNames.NAME_TINYINT;
import static platform.databricks.model.info.datatype.DatabricksDataTypeNames.NAME_VARCHAR;

import com.quabevel.pro.dataio.api.CanonicalColumnType;
import com.quabevel.pro.platform.commonapi.datatype.DataTypeDescription;
import com.quabevel.pro.platform.commonapi.datatype.DataTypeUtils;
import com.quabevel.pro.platform.commonapi.datatype.descriptor.PlatformTypeRepresentation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class DatabricksDataTypes {
    /**
     * Filled in the static block below with thirteen descriptions; it is a plain ArrayList, and
     * the representation list is computed from it once, at class load.
     */
    public static final List<DataTypeDescription> PRIMITIVE_DATA_TYPES;

    /**
     * Passed as the first argument of each withConvertibleTo call below, so STRING is listed for
     * every type that declares convertibility.
     */
    public static final List<String> UNIVERSAL_TYPES = List.of(NAME_STRING);

    /**
     * Has to be initialized before the descriptions that pass it to withConvertibleTo, since
     * static fields are set in textual order.
     */
    public static final List<String> NUMERIC_TYPES = List.of(NAME_TINYINT, NAME_SMALLINT, NAME_INT, NAME_BIGINT, NAME_DECIMAL, NAME_FLOAT, NAME_DOUBLE);

    public static final List<String> BOOLEAN_TYPES = List.of(NAME_BOOLEAN);

    public static final List<String> DATE_TYPES = List.of(NAME_DATE, NAME_TIMESTAMP);

    /**
     * Numeric descriptions pair STRING with the whole numeric list; BOOLEAN and the date and
     * string types pass an empty second list instead.
     */
    public static final DataTypeDescription INTEGER = new DataTypeDescription(NAME_INT, CanonicalColumnType.INT32)
            .withConvertibleTo(UNIVERSAL_TYPES, NUMERIC_TYPES);

    public static final DataTypeDescription BIGINT = new DataTypeDescription(NAME_BIGINT, CanonicalColumnType.INT64)
            .withConvertibleTo(UNIVERSAL_TYPES, NUMERIC_TYPES);

    public static final DataTypeDescription SMALL_INT = new DataTypeDescription(NAME_SMALLINT, CanonicalColumnType.INT16)
            .withConvertibleTo(UNIVERSAL_TYPES, NUMERIC_TYPES);

    public static final DataTypeDescription DOUBLE = new DataTypeDescription(NAME_DOUBLE, CanonicalColumnType.FLOAT64)
            .withConvertibleTo(UNIVERSAL_TYPES, NUMERIC_TYPES);

    public static final DataTypeDescription FLOAT = new DataTypeDescription(NAME_FLOAT, CanonicalColumnType.FLOAT32)
            .withConvertibleTo(UNIVERSAL_TYPES, NUMERIC_TYPES);

    public static final DataTypeDescription BOOLEAN = new DataTypeDescription(NAME_BOOLEAN, CanonicalColumnType.BOOL)
            .withConvertibleTo(UNIVERSAL_TYPES, List.of());

    /**
     * Precision and scale are both supported, with canonical defaults of 10 and 0.
     */
    public static final DataTypeDescription DECIMAL = new DataTypeDescription(NAME_DECIMAL, CanonicalColumnType.DECIMAL)
            .withPrecisionSupported(true)
            .withScaleSupported(true)
            .withDefaultCanonicalPrecisionValue(10L)
            .withDefaultCanonicalScaleValue(0)
            .withConvertibleTo(UNIVERSAL_TYPES, NUMERIC_TYPES);

    /**
     * Date and timestamp types map to the canonical STRING column type rather than a temporal one.
     */
    public static final DataTypeDescription DATE = new DataTypeDescription(NAME_DATE, CanonicalColumnType.STRING)
            .withConvertibleTo(UNIVERSAL_TYPES, List.of());

    public static final DataTypeDescription TIMESTAMP = new DataTypeDescription(NAME_TIMESTAMP, CanonicalColumnType.STRING)
            .withConvertibleTo(UNIVERSAL_TYPES, List.of());

    public static final DataTypeDescription TIMESTAMP_NTZ = new DataTypeDescription(NAME_TIMESTAMP_NTZ, CanonicalColumnType.STRING)
            .withConvertibleTo(UNIVERSAL_TYPES, List.of());

    public static final DataTypeDescription STRING = new DataTypeDescription(NAME_STRING, CanonicalColumnType.STRING)
            .withConvertibleTo(UNIVERSAL_TYPES, List.of());

    /**
     * VARCHAR supports precision but not scale, unlike STRING, which supports neither.
     */
    public static final DataTypeDescription VARCHAR = new DataTypeDescription(NAME_VARCHAR, CanonicalColumnType.STRING)
            .withPrecisionSupported(true)
            .withConvertibleTo(UNIVERSAL_TYPES, List.of());

    /**
     * BINARY sets no convertibility list and maps to canonical STRING.
     */
    public static final DataTypeDescription BINARY = new DataTypeDescription(NAME_BINARY, CanonicalColumnType.STRING);

    /**
     * Computed by DataTypeUtils from PRIMITIVE_DATA_TYPES and wrapped so callers cannot modify it.
     */
    public static final List<String> COMPLEX_TYPE_NAMES_SORTED_BY_LENGTH_DESC;

    /**
     * One representation per primitive description, in the same order, copying name, precision and
     * scale flags, convertible-to list and aliases.
     */
    public static final List<PlatformTypeRepresentation> PRIMITIVE_DATA_TYPES_REPRESENTATIONS;

    static {
        // This block sits after every description field, so all of them are already set; moving it
        // above them would add null entries.
        PRIMITIVE_DATA_TYPES = new ArrayList<>();
        PRIMITIVE_DATA_TYPES.add(BOOLEAN);
        PRIMITIVE_DATA_TYPES.add(DATE);
        PRIMITIVE_DATA_TYPES.add(TIMESTAMP);
        PRIMITIVE_DATA_TYPES.add(TIMESTAMP_NTZ);
        PRIMITIVE_DATA_TYPES.add(BINARY);
        PRIMITIVE_DATA_TYPES.add(STRING);
        PRIMITIVE_DATA_TYPES.add(VARCHAR);
        PRIMITIVE_DATA_TYPES.add(DECIMAL);
        PRIMITIVE_DATA_TYPES.add(DOUBLE);
        PRIMITIVE_DATA_TYPES.add(INTEGER);
        PRIMITIVE_DATA_TYPES.add(BIGINT);
        PRIMITIVE_DATA_TYPES.add(SMALL_INT);
        PRIMITIVE_DATA_TYPES.add(FLOAT);

        // Must run after the list is complete, since it is derived from the full set of
        // descriptions.
        COMPLEX_TYPE_NAMES_SORTED_BY_LENGTH_DESC = Collections.unmodifiableList(DataTypeUtils.getComplexTypeNamesSortedByLengthDesc(PRIMITIVE_DATA_TYPES));

        // Stream.toList returns an unmodifiable list.
        PRIMITIVE_DATA_TYPES_REPRESENTATIONS = PRIMITIVE_DATA_TYPES.stream()
                .map(dt -> new PlatformTypeRepresentation(dt.getName(),
                        dt.isPrecisionSupported(),
                        dt.isScaleSupported(),
                        dt.getConvertibleTo(),
                        dt.getAliases()
                )).toList();
    }

    private DatabricksDataTypes() {
    }
}
