/*
 * Declares one DataTypeDescription per supported Yellowbrick type, giving its canonical column
 * type, aliases, precision and scale support and the types it may convert to, and gathers them
 * into PRIMITIVE_DATA_TYPES. A static block then derives the numeric subset and a parallel list of
 * PlatformTypeRepresentation objects from that list, and the static methods look up in or copy
 * those derived lists. Field order matters: the name lists must be set before the descriptions
 * that use them, and the descriptions before the static block.
 */
package com.quabevel.pro.yellowbrick.model.info.datatype;

import static com.quabevel.pro.dataio.api.CanonicalColumnType.FLOAT64;
import static com.quabevel.pro.dataio.api.CanonicalColumnType.INT64;
import static com.quabevel.pro.dataio.api.CanonicalColumnType.STRING;
import static com.quabevel.pro.yellowbrick.model.info.datatype.YellowbrickDataTypeNames.*;

import com.quabevel.pro.dataio.api.CanonicalColumnType;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.datatype.DataTypeDescription;
import com.quabevel.pro.platform.commonapi.datatype.descriptor.PlatformTypeRepresentation;
import com.quabevel.pro.platform.commonapi.datatype.listschemaparser.TypeListParser;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import javax.annotation.Nonnull;

public final class YellowbrickDataTypes {
  public static final List<DataTypeDescription> PRIMITIVE_DATA_TYPES;

  private static final List<DataTypeDescription> NUMERIC_DATA_TYPE_DESCRIPTIONS;

  /**
   * Passed to withNoPrecisionValue for VARCHAR; CHARACTER passes 1L instead.
   */
  private static final long NO_PRECISION_VARCHAR = 256L;

  /**
   * Declared above the descriptions because each of them passes it to withConvertibleTo; static
   * fields initialise in textual order, so moving it below would hand those calls null.
   */
  public static final List<String> UNIVERSAL_TYPES = List.of(NAME_CHAR, NAME_VARCHAR);

  /**
   * Matched against primary description names in the static block, so an entry selects a
   * description only if it is that description's name; "numeric" is DECIMAL's alias, so DECIMAL is
   * not selected.
   */
  public static final List<String> NUMERIC_TYPES =
      List.of(NAME_INTEGER, NAME_BIGINT, ALIAS_NUMERIC, NAME_DOUBLE_PRECISION, NAME_REAL, NAME_BIGINT, NAME_SMALLINT);

  public static final DataTypeDescription BIGINT =
      new DataTypeDescription(NAME_BIGINT, INT64)
          .withAliases(List.of(ALIAS_INT8))
          .withConvertibleTo(UNIVERSAL_TYPES, NUMERIC_TYPES);

  public static final DataTypeDescription BOOLEAN =
      new DataTypeDescription(NAME_BOOLEAN, CanonicalColumnType.BOOL)
          .withAliases(List.of(ALIAS_BOOL))
          .withConvertibleTo(UNIVERSAL_TYPES, List.of());

  /**
   * Precision is supported and 1L is its no-precision value, against 256 for VARCHAR.
   */
  public static final DataTypeDescription CHARACTER =
      new DataTypeDescription(NAME_CHAR, STRING)
          .withPrecisionSupported(true)
          .withAliases(List.of(ALIAS_CHARACTER, ALIAS_BPCHAR))
          .withConvertibleTo(UNIVERSAL_TYPES, List.of())
          .withNoPrecisionValue(1L);

  public static final DataTypeDescription VARCHAR =
      new DataTypeDescription(NAME_VARCHAR, STRING)
          .withPrecisionSupported(true)
          .withAliases(List.of(ALIAS_CHARACTER_VARYING))
          .withConvertibleTo(UNIVERSAL_TYPES, List.of())
          .withNoPrecisionValue(NO_PRECISION_VARCHAR);

  public static final DataTypeDescription DATE =
      new DataTypeDescription(NAME_DATE, STRING)
          .withConvertibleTo(UNIVERSAL_TYPES, List.of());

  public static final DataTypeDescription DOUBLE_PRECISION =
      new DataTypeDescription(NAME_DOUBLE_PRECISION, FLOAT64)
          .withAliases(List.of(ALIAS_FLOAT8, ALIAS_FLOAT))
          .withConvertibleTo(UNIVERSAL_TYPES, List.of(NAME_DECIMAL, NAME_REAL));

  public static final DataTypeDescription INTEGER =
      new DataTypeDescription(NAME_INTEGER, CanonicalColumnType.INT32)
          .withAliases(List.of(ALIAS_INT, ALIAS_INT4))
          .withConvertibleTo(UNIVERSAL_TYPES, NUMERIC_TYPES);

  public static final DataTypeDescription MACADDR =
      new DataTypeDescription(NAME_MACADDR, STRING)
          .withConvertibleTo(UNIVERSAL_TYPES, List.of());

  public static final DataTypeDescription MACADDR8 =
      new DataTypeDescription(NAME_MACADDR8, STRING)
          .withConvertibleTo(UNIVERSAL_TYPES, List.of());

  public static final DataTypeDescription IPV4 =
      new DataTypeDescription(NAME_IPV4, STRING)
          .withConvertibleTo(UNIVERSAL_TYPES, List.of());

  public static final DataTypeDescription IPV6 =
      new DataTypeDescription(NAME_IPV6, STRING)
          .withConvertibleTo(UNIVERSAL_TYPES, List.of());

  /**
   * The only description with scale support; DOUBLE_PRECISION lists its name "decimal" as a
   * target, while REAL lists its alias "numeric".
   */
  public static final DataTypeDescription DECIMAL =
      new DataTypeDescription(NAME_DECIMAL, CanonicalColumnType.DECIMAL)
          .withPrecisionSupported(true)
          .withScaleSupported(true)
          .withAliases(List.of(ALIAS_NUMERIC, ALIAS_DEC))
          .withConvertibleTo(UNIVERSAL_TYPES, NUMERIC_TYPES);

  public static final DataTypeDescription REAL =
      new DataTypeDescription(NAME_REAL, CanonicalColumnType.FLOAT32)
          .withAliases(List.of(ALIAS_FLOAT4))
          .withConvertibleTo(UNIVERSAL_TYPES, List.of(NAME_DOUBLE_PRECISION, ALIAS_NUMERIC));

  public static final DataTypeDescription SMALLINT =
      new DataTypeDescription(NAME_SMALLINT, CanonicalColumnType.INT16)
          .withAliases(List.of(ALIAS_INT2))
          .withConvertibleTo(UNIVERSAL_TYPES, NUMERIC_TYPES);

  /**
   * The without-zone spelling is given as a convertible target rather than an alias; TIMESTAMP
   * does the same.
   */
  public static final DataTypeDescription TIME =
      new DataTypeDescription(NAME_TIME, STRING)
          .withConvertibleTo(UNIVERSAL_TYPES, List.of(ALIAS_TIME_WITHOUT_TIME_ZONE));

  public static final DataTypeDescription TIMESTAMP =
      new DataTypeDescription(NAME_TIMESTAMP, STRING)
          .withConvertibleTo(UNIVERSAL_TYPES, List.of(ALIAS_TIMESTAMP_WITHOUT_TIME_ZONE));

  public static final DataTypeDescription TIMESTAMPTZ =
      new DataTypeDescription(NAME_TIMESTAMP_WITH_TIME_ZONE, STRING)
          .withAliases(List.of(ALIAS_TIMESTAMPTZ))
          .withConvertibleTo(UNIVERSAL_TYPES, List.of());

  public static final DataTypeDescription UUID =
      new DataTypeDescription(NAME_UUID, STRING)
          .withConvertibleTo(UNIVERSAL_TYPES, List.of());

  public static final List<PlatformTypeRepresentation> PLATFORM_TYPE_REPRESENTATIONS;

  static {
    // Must stay below every description field, since those initialise in textual order and List.of
    // throws NullPointerException on a null element. Holds eighteen descriptions, and both derived
    // lists keep this order.
    PRIMITIVE_DATA_TYPES = List.of(BIGINT,
        BOOLEAN,
        CHARACTER,
        VARCHAR,
        DATE,
        DOUBLE_PRECISION,
        INTEGER,
        MACADDR,
        MACADDR8,
        IPV4,
        IPV6,
        DECIMAL,
        REAL,
        SMALLINT,
        TIME,
        TIMESTAMP,
        TIMESTAMPTZ,
        UUID);

    // Keeps each description whose primary name is in NUMERIC_TYPES; tracing the names gives
    // bigint, double precision, integer, real and smallint, five entries in this list's order.
    NUMERIC_DATA_TYPE_DESCRIPTIONS =
        PRIMITIVE_DATA_TYPES.stream().filter(primitiveDataType -> NUMERIC_TYPES.contains(primitiveDataType.getName()))
            .toList();

    // One representation per description, in the same order, copying name, precision and scale
    // flags, convertible targets and aliases.
    PLATFORM_TYPE_REPRESENTATIONS = PRIMITIVE_DATA_TYPES.stream()
        .map(dt -> new PlatformTypeRepresentation(
            dt.getName(),
            dt.isPrecisionSupported(),
            dt.isScaleSupported(),
            dt.getConvertibleTo(),
            dt.getAliases())).toList();
  }

  private YellowbrickDataTypes() {
    // no instance
  }

  public static BaseDataType parseDataType(String schema, SqlQuoter quoter) {
    // Builds a fresh parser with no extra type mappings and reads one type from the schema text;
    // an empty result becomes null, so callers must check for null.
    return new TypeListParser(schema, quoter, Map.of()).parseSingleType().orElse(null);
  }

  @Nonnull
  public static PlatformTypeRepresentation toPlatformRepresentation(@Nonnull DataTypeDescription description) {
    Supplier<IllegalArgumentException> errorSupplier = () ->
        new IllegalArgumentException("Cannot find platform representation for " + description.getName());

    // Linear scan comparing names without regard to case, so a description named "BIGINT" finds
    // the "bigint" entry; a name absent from PRIMITIVE_DATA_TYPES throws IllegalArgumentException
    // from the supplier.
    return PLATFORM_TYPE_REPRESENTATIONS.stream()
        .filter(pt -> pt.name.equalsIgnoreCase(description.getName())).findFirst()
        .orElseThrow(errorSupplier);
  }

  public static List<DataTypeDescription> getNumericDataTypeDescriptions() {
    // Returns a new mutable copy on each call, so callers can change the list without touching the
    // shared one; the elements are still the shared descriptions.
    return new ArrayList<>(NUMERIC_DATA_TYPE_DESCRIPTIONS);
  }
}
