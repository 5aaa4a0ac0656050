/*
 * Defines the fixed set of primitive data types for the generic model. Each one is a
 * DataTypeDescription that joins a type name to a canonical column type, with optional precision
 * and scale support, aliases and conversion lists. A static block gathers the fourteen
 * descriptions into one list and derives a matching PlatformTypeRepresentation for each.
 * GenericDataTypeConverter reads the list through getPrimitiveDataType, and
 * toPlatformRepresentation finds a derived entry by name.
 */
package com.quabevel.pro.generic.model.info.datatype;

import static com.quabevel.pro.dataio.api.CanonicalColumnType.BOOL;
import static com.quabevel.pro.dataio.api.CanonicalColumnType.FLOAT32;
import static com.quabevel.pro.dataio.api.CanonicalColumnType.FLOAT64;
import static com.quabevel.pro.dataio.api.CanonicalColumnType.INT16;
import static com.quabevel.pro.dataio.api.CanonicalColumnType.INT32;
import static com.quabevel.pro.dataio.api.CanonicalColumnType.INT64;
import static com.quabevel.pro.dataio.api.CanonicalColumnType.INT8;
import static com.quabevel.pro.generic.model.info.datatype.GenericDataTypeNames.ALIAS_DOUBLE_PRECISION;
import static com.quabevel.pro.generic.model.info.datatype.GenericDataTypeNames.ALIAS_INTEGER;
import static com.quabevel.pro.generic.model.info.datatype.GenericDataTypeNames.ALIAS_NUMERIC;
import static com.quabevel.pro.generic.model.info.datatype.GenericDataTypeNames.NAME_BIGINT;
import static com.quabevel.pro.generic.model.info.datatype.GenericDataTypeNames.NAME_BINARY;
import static com.quabevel.pro.generic.model.info.datatype.GenericDataTypeNames.NAME_BOOLEAN;
import static com.quabevel.pro.generic.model.info.datatype.GenericDataTypeNames.NAME_CHAR;
import static com.quabevel.pro.generic.model.info.datatype.GenericDataTypeNames.NAME_DATE;
import static com.quabevel.pro.generic.model.info.datatype.GenericDataTypeNames.NAME_DECIMAL;
import static com.quabevel.pro.generic.model.info.datatype.GenericDataTypeNames.NAME_DOUBLE;
import static com.quabevel.pro.generic.model.info.datatype.GenericDataTypeNames.NAME_FLOAT;
import static com.quabevel.pro.generic.model.info.datatype.GenericDataTypeNames.NAME_INT;
import static com.quabevel.pro.generic.model.info.datatype.GenericDataTypeNames.NAME_SMALLINT;
import static com.quabevel.pro.generic.model.info.datatype.GenericDataTypeNames.NAME_STRING;
import static com.quabevel.pro.generic.model.info.datatype.GenericDataTypeNames.NAME_TIMESTAMP;
import static com.quabevel.pro.generic.model.info.datatype.GenericDataTypeNames.NAME_TINYINT;
import static com.quabevel.pro.generic.model.info.datatype.GenericDataTypeNames.NAME_VARCHAR;

import com.quabevel.pro.dataio.api.CanonicalColumnType;
import com.quabevel.pro.platform.commonapi.datatype.DataTypeDescription;
import com.quabevel.pro.platform.commonapi.datatype.descriptor.PlatformTypeRepresentation;

import java.util.Collection;
import java.util.List;
import java.util.function.Supplier;

import javax.annotation.Nonnull;

@SuppressWarnings("StaticVariableMayNotBeInitialized")
public final class GenericDataTypes {
    private GenericDataTypes() {
        //Disable
    }

    /**
     * This is declared before the descriptions because static fields initialize in text order. If
     * it came after them, it would still be null when withConvertibleTo runs.
     */
    private static final List<String> UNIVERSAL_TYPES =
        List.of(NAME_CHAR, NAME_VARCHAR, NAME_STRING);

    /**
     * TINYINT, SMALLINT, INT, BIGINT, DOUBLE and DECIMAL pass this list to withConvertibleTo,
     * together with UNIVERSAL_TYPES.
     */
    private static final List<String> NUMERIC_TYPES =
            List.of(NAME_TINYINT, NAME_SMALLINT, NAME_INT, NAME_BIGINT,
                    NAME_FLOAT, NAME_DOUBLE, NAME_DECIMAL);

    /**
     * Assigned only in the static block below, after every description field exists.
     */
    private static final List<DataTypeDescription> primitiveDataTypes;

    public static final DataTypeDescription TINYINT =
            new DataTypeDescription(NAME_TINYINT, INT8).withConvertibleTo(
                    UNIVERSAL_TYPES, NUMERIC_TYPES
            );

    public static final DataTypeDescription SMALLINT =
            new DataTypeDescription(NAME_SMALLINT, INT16).withConvertibleTo(
                    UNIVERSAL_TYPES, NUMERIC_TYPES
            );

    public static final DataTypeDescription INT =
            new DataTypeDescription(NAME_INT, INT32)
                    .withAliases(List.of(ALIAS_INTEGER))
                    .withConvertibleTo(UNIVERSAL_TYPES, NUMERIC_TYPES);

    public static final DataTypeDescription BIGINT =
            new DataTypeDescription(NAME_BIGINT, INT64).withConvertibleTo(
                    UNIVERSAL_TYPES, NUMERIC_TYPES);

    public static final DataTypeDescription FLOAT =
            new DataTypeDescription(NAME_FLOAT, FLOAT32);

    public static final DataTypeDescription DOUBLE =
            new DataTypeDescription(NAME_DOUBLE, FLOAT64)
                    .withAliases((List.of(ALIAS_DOUBLE_PRECISION)))
                    .withConvertibleTo(UNIVERSAL_TYPES, NUMERIC_TYPES);

    /**
     * The only type with scale support; its default canonical precision and scale are 38 and 0.
     */
    public static final DataTypeDescription DECIMAL =
            new DataTypeDescription(NAME_DECIMAL, CanonicalColumnType.DECIMAL)
                    .withScaleSupported(true)
                    .withPrecisionSupported(true)
                    .withDefaultCanonicalPrecisionValue(38L)
                    .withDefaultCanonicalScaleValue(0)
                    .withAliases((List.of(ALIAS_NUMERIC)))
                    .withConvertibleTo(UNIVERSAL_TYPES, NUMERIC_TYPES);

    /**
     * TIMESTAMP and DATE map to the canonical STRING type, like the character types, and pass an
     * empty second list to withConvertibleTo.
     */
    public static final DataTypeDescription TIMESTAMP =
            new DataTypeDescription(NAME_TIMESTAMP, CanonicalColumnType.STRING)
                    .withConvertibleTo(UNIVERSAL_TYPES, List.of());

    public static final DataTypeDescription DATE =
            new DataTypeDescription(NAME_DATE, CanonicalColumnType.STRING)
                    .withConvertibleTo(UNIVERSAL_TYPES, List.of());


    public static final DataTypeDescription STRING =
            new DataTypeDescription(NAME_STRING, CanonicalColumnType.STRING)
                    .withConvertibleTo(UNIVERSAL_TYPES, List.of());

    /**
     * VARCHAR and CHAR support precision while STRING does not, so among the derived
     * representations only these two and DECIMAL report precision support.
     */
    public static final DataTypeDescription VARCHAR =
            new DataTypeDescription(NAME_VARCHAR, CanonicalColumnType.STRING)
                    .withPrecisionSupported(true)
                    .withConvertibleTo(UNIVERSAL_TYPES, List.of());

    public static final DataTypeDescription CHAR =
            new DataTypeDescription(NAME_CHAR, CanonicalColumnType.STRING)
                    .withPrecisionSupported(true)
                    .withConvertibleTo(UNIVERSAL_TYPES, List.of());


    public static final DataTypeDescription BOOLEAN =
            new DataTypeDescription(NAME_BOOLEAN, BOOL)
                    .withConvertibleTo(UNIVERSAL_TYPES, List.of());

    public static final DataTypeDescription BINARY =
            new DataTypeDescription(NAME_BINARY, CanonicalColumnType.STRING);


    public static final List<PlatformTypeRepresentation> PLATFORM_TYPE_REPRESENTATIONS;

    static {
        // This block must stay after every description field. List.of rejects null, so naming a
        // field that is not yet initialized would throw NullPointerException during class
        // initialization.
        primitiveDataTypes =
                List.of(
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

        // Builds one representation per primitive type, in the same order, carrying the name, the
        // precision and scale flags, the conversion lists and the aliases. Stream.toList returns
        // an unmodifiable list.
        PLATFORM_TYPE_REPRESENTATIONS = primitiveDataTypes.stream().map(dt -> new PlatformTypeRepresentation(
                        dt.getName(),
                        dt.isPrecisionSupported(),
                        dt.isScaleSupported(),
                        dt.getConvertibleTo(),
                        dt.getAliases()
                )
        ).toList();
    }

    /**
     * Returns the shared list itself; List.of makes it unmodifiable, so callers cannot change it.
     */
    @SuppressWarnings("ReturnOfCollectionOrArrayField")
    public static Collection<DataTypeDescription> getPrimitiveDataType() {
        return primitiveDataTypes;
    }

    /**
     * Matches on the description's name only, ignoring case, and never on an alias. A description
     * named int finds INT, while one named INTEGER throws IllegalArgumentException because INTEGER
     * exists only as an alias.
     */
    @Nonnull
    @SuppressWarnings({"TypeMayBeWeakened", "unused"})
    public static PlatformTypeRepresentation toPlatformRepresentation(@Nonnull DataTypeDescription description) {
        Supplier<IllegalArgumentException> errorSupplier = () -> new IllegalArgumentException(
                "Cannot find platform representation for " + description.getName());

        return PLATFORM_TYPE_REPRESENTATIONS.stream()
                .filter(pt -> pt.name.equalsIgnoreCase(description.getName()))
                .findFirst()
                .orElseThrow(errorSupplier);
    }
}
