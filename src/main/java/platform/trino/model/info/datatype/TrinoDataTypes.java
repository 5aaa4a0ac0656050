/*
 * Defines the Trino primitive type catalogue: category name lists, and one DataTypeDescription per
 * type with its canonical column type, precision and scale support, aliases and convertible-to
 * lists. It also holds the ordered list of all descriptions and a derived list of
 * PlatformTypeRepresentation values. The checker and converter build their lookups from these
 * constants at class load. parseDataType turns a single type string into a BaseDataType through a
 * TypeListParser.
 */
package platform.trino.model.info.datatype;

import com.quabevel.pro.dataio.api.CanonicalColumnType;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.datatype.DataTypeDescription;
import com.quabevel.pro.platform.commonapi.datatype.descriptor.PlatformTypeRepresentation;
import com.quabevel.pro.platform.commonapi.datatype.listschemaparser.TypeListParser;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;

import java.util.List;
import java.util.Map;

public final class TrinoDataTypes {
  public static final List<DataTypeDescription> PRIMITIVE_DATA_TYPES;
  public static final List<PlatformTypeRepresentation> PRIMITIVE_DATA_TYPE_REPRESENTATIONS;

  /**
   * These lists must stay declared above the descriptions: static fields initialize in text order,
   * and List.of results are not compile-time constants, so a description declared earlier would
   * receive null.
   */
  public static final List<String> UNIVERSAL_TYPES = List.of(
      TrinoDataTypeNames.NAME_VARCHAR, TrinoDataTypeNames.NAME_JSON);

  /**
   * Feeds the checker's string category; it covers binary and json as well as the character types.
   */
  public static final List<String> STRING_TYPES = List.of(
      TrinoDataTypeNames.NAME_VARCHAR, TrinoDataTypeNames.NAME_CHAR,
      TrinoDataTypeNames.NAME_VARBINARY, TrinoDataTypeNames.NAME_JSON);

  public static final List<String> BOOLEAN_TYPES = List.of(TrinoDataTypeNames.NAME_BOOLEAN);
  public static final List<String> NUMERIC_TYPES = List.of(
      TrinoDataTypeNames.NAME_TINYINT, TrinoDataTypeNames.NAME_SMALLINT,
      TrinoDataTypeNames.NAME_INTEGER, TrinoDataTypeNames.NAME_BIGINT,
      TrinoDataTypeNames.NAME_REAL, TrinoDataTypeNames.NAME_DOUBLE,
      TrinoDataTypeNames.NAME_DECIMAL);

  /**
   * Every description passes UNIVERSAL_TYPES as its first convertible-to list; the second list is
   * NUMERIC_TYPES for every numeric type except REAL, and empty for the rest.
   */
  public static final DataTypeDescription BOOLEAN = new DataTypeDescription(
      TrinoDataTypeNames.NAME_BOOLEAN, CanonicalColumnType.BOOL).withConvertibleTo(UNIVERSAL_TYPES,
      List.of());
  public static final DataTypeDescription TINYINT = new DataTypeDescription(
      TrinoDataTypeNames.NAME_TINYINT, CanonicalColumnType.INT8).withConvertibleTo(UNIVERSAL_TYPES,
      NUMERIC_TYPES);
  public static final DataTypeDescription SMALLINT = new DataTypeDescription(
      TrinoDataTypeNames.NAME_SMALLINT, CanonicalColumnType.INT16).withConvertibleTo(UNIVERSAL_TYPES,
      NUMERIC_TYPES);

  public static final DataTypeDescription INTEGER = new DataTypeDescription(
      TrinoDataTypeNames.NAME_INTEGER, CanonicalColumnType.INT32).withConvertibleTo(UNIVERSAL_TYPES,
      NUMERIC_TYPES).withAliases(List.of(TrinoDataTypeNames.ALIAS_INT));

  public static final DataTypeDescription BIGINT = new DataTypeDescription(
      TrinoDataTypeNames.NAME_BIGINT, CanonicalColumnType.INT64).withConvertibleTo(UNIVERSAL_TYPES,
          NUMERIC_TYPES);

  /**
   * REAL's second list names only decimal and double instead of all of NUMERIC_TYPES.
   */
  public static final DataTypeDescription REAL = new DataTypeDescription(
      TrinoDataTypeNames.NAME_REAL, CanonicalColumnType.FLOAT32).withConvertibleTo(UNIVERSAL_TYPES,
      List.of(TrinoDataTypeNames.NAME_DECIMAL, TrinoDataTypeNames.NAME_DOUBLE));
  public static final DataTypeDescription DOUBLE = new DataTypeDescription(
      TrinoDataTypeNames.NAME_DOUBLE, CanonicalColumnType.FLOAT64).withConvertibleTo(UNIVERSAL_TYPES,
      NUMERIC_TYPES);

  /**
   * Only DECIMAL supports scale; it defaults to canonical precision 38 and scale 0.
   */
  public static final DataTypeDescription DECIMAL = new DataTypeDescription(
      TrinoDataTypeNames.NAME_DECIMAL, CanonicalColumnType.DECIMAL).withPrecisionSupported(true)
      .withScaleSupported(true).withDefaultCanonicalPrecisionValue(38L)
      .withDefaultCanonicalScaleValue(0).withConvertibleTo(UNIVERSAL_TYPES, NUMERIC_TYPES);


  /**
   * VARCHAR, CHAR, TIME and TIMESTAMP support precision but not scale.
   */
  public static final DataTypeDescription VARCHAR = new DataTypeDescription(
      TrinoDataTypeNames.NAME_VARCHAR, CanonicalColumnType.STRING).withPrecisionSupported(true)
      .withConvertibleTo(UNIVERSAL_TYPES, List.of());
  public static final DataTypeDescription CHAR = new DataTypeDescription(
      TrinoDataTypeNames.NAME_CHAR, CanonicalColumnType.STRING).withPrecisionSupported(true)
      .withConvertibleTo(UNIVERSAL_TYPES, List.of());
  public static final DataTypeDescription VARBINARY = new DataTypeDescription(
      TrinoDataTypeNames.NAME_VARBINARY, CanonicalColumnType.STRING).withConvertibleTo(
      UNIVERSAL_TYPES, List.of());
  public static final DataTypeDescription JSON = new DataTypeDescription(TrinoDataTypeNames.NAME_JSON,
      CanonicalColumnType.STRING).withConvertibleTo(UNIVERSAL_TYPES, List.of());

  /**
   * Date, time, timestamp, uuid, json and varbinary all map to the STRING canonical column type,
   * the same as the character types.
   */
  public static final DataTypeDescription DATE = new DataTypeDescription(TrinoDataTypeNames.NAME_DATE,
      CanonicalColumnType.STRING).withConvertibleTo(UNIVERSAL_TYPES, List.of());
  public static final DataTypeDescription TIME = new DataTypeDescription(TrinoDataTypeNames.NAME_TIME,
      CanonicalColumnType.STRING).withPrecisionSupported(true).withAliases(
      List.of(TrinoDataTypeNames.ALIAS_TIME)).withConvertibleTo(UNIVERSAL_TYPES, List.of());
  public static final DataTypeDescription TIMESTAMP = new DataTypeDescription(
      TrinoDataTypeNames.NAME_TIMESTAMP, CanonicalColumnType.STRING).withPrecisionSupported(true)
      .withConvertibleTo(UNIVERSAL_TYPES, List.of());

  public static final DataTypeDescription UUID = new DataTypeDescription(TrinoDataTypeNames.NAME_UUID,
      CanonicalColumnType.STRING).withConvertibleTo(UNIVERSAL_TYPES, List.of());

  static {
    // Assigned here, after the type constants above are initialized; an initializer at the declaration would see them still null.
    PRIMITIVE_DATA_TYPES = List.of(BOOLEAN, TINYINT, SMALLINT, INTEGER, BIGINT, REAL, DOUBLE,
        DECIMAL, VARCHAR, CHAR, VARBINARY, JSON, DATE, TIME, TIMESTAMP, UUID);
    // Built in the same order as PRIMITIVE_DATA_TYPES, copying each description's name, precision
    // and scale flags, convertible-to data and aliases; toList yields an unmodifiable list.
    PRIMITIVE_DATA_TYPE_REPRESENTATIONS = PRIMITIVE_DATA_TYPES.stream()
        .map(dt -> new PlatformTypeRepresentation(dt.getName(), dt.isPrecisionSupported(),
            dt.isScaleSupported(), dt.getConvertibleTo(), dt.getAliases())).toList();
  }

  private TrinoDataTypes() {}

  /**
   * Parses one type string with an empty map as the third argument, passing the quoter through;
   * the result comes from parseSingleExistingType.
   */
  public static BaseDataType parseDataType(String schema, SqlQuoter quoter) {
    return new TypeListParser(schema, quoter, Map.of()).parseSingleExistingType();
  }
}
