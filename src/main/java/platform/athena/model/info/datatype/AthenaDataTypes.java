/*
 * Declares one DataTypeDescription per type name, each tied to a CanonicalColumnType and to the
 * names it can convert to. These are then grouped into the primitive list used by the converter
 * and the numeric subset used by the checker. parseDataType hands single-type parsing to a new
 * TypeListParser.
 */
package platform.athena.model.info.datatype;

import static platform.athena.model.info.datatype.AthenaDataTypeNames.*;

import com.quabevel.pro.dataio.api.CanonicalColumnType;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.datatype.DataTypeDescription;
import com.quabevel.pro.platform.commonapi.datatype.listschemaparser.TypeListParser;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;

import java.util.List;
import java.util.Map;

public final class AthenaDataTypes {

  /**
   * Every description passes this list, holding only string, as its first convertible-to argument;
   * only the second argument varies.
   */
  public static final List<String> UNIVERSAL_TYPES = List.of(NAME_STRING);
  /**
   * Seven primary names and no aliases; this list is the second convertible-to argument for six
   * numeric types and also the filter for NUMERIC_DATA_TYPE_DESCRIPTIONS.
   */
  public static final List<String> NUMERIC_TYPES =
      List.of(NAME_TINYINT, NAME_SMALLINT, NAME_INTEGER, NAME_BIGINT, NAME_DOUBLE, NAME_FLOAT, NAME_DECIMAL);

  public static final DataTypeDescription BOOLEAN =
      new DataTypeDescription(NAME_BOOLEAN, CanonicalColumnType.BOOL)
          .withConvertibleTo(UNIVERSAL_TYPES, List.of());

  public static final DataTypeDescription TINYINT =
      new DataTypeDescription(NAME_TINYINT, CanonicalColumnType.INT8)
          .withConvertibleTo(UNIVERSAL_TYPES, NUMERIC_TYPES);

  public static final DataTypeDescription SMALLINT =
      new DataTypeDescription(NAME_SMALLINT, CanonicalColumnType.INT16)
          .withConvertibleTo(UNIVERSAL_TYPES, NUMERIC_TYPES);

  public static final DataTypeDescription INTEGER =
      new DataTypeDescription(NAME_INTEGER, CanonicalColumnType.INT32)
          .withConvertibleTo(UNIVERSAL_TYPES, NUMERIC_TYPES)
          .withAliases(List.of(NAME_INT));

  public static final DataTypeDescription BIGINT =
      new DataTypeDescription(NAME_BIGINT, CanonicalColumnType.INT64)
          .withConvertibleTo(UNIVERSAL_TYPES, NUMERIC_TYPES);

  /**
   * Unlike the other numeric types, float lists only decimal and double as its second
   * convertible-to targets, leaving out the integer types and float itself.
   */
  public static final DataTypeDescription FLOAT =
      new DataTypeDescription(NAME_FLOAT, CanonicalColumnType.FLOAT32)
          .withAliases(List.of(NAME_REAL))
          .withConvertibleTo(UNIVERSAL_TYPES, List.of(NAME_DECIMAL, NAME_DOUBLE));

  public static final DataTypeDescription DOUBLE =
      new DataTypeDescription(NAME_DOUBLE, CanonicalColumnType.FLOAT64)
          .withConvertibleTo(UNIVERSAL_TYPES, NUMERIC_TYPES);

  /**
   * Supports both precision and scale, with 38 and 0 as the default canonical values.
   */
  public static final DataTypeDescription DECIMAL =
      new DataTypeDescription(NAME_DECIMAL, CanonicalColumnType.DECIMAL)
          .withPrecisionSupported(true)
          .withScaleSupported(true)
          .withDefaultCanonicalPrecisionValue(38L)
          .withDefaultCanonicalScaleValue(0)
          .withConvertibleTo(UNIVERSAL_TYPES, NUMERIC_TYPES);

  public static final DataTypeDescription STRING =
      new DataTypeDescription(NAME_STRING, CanonicalColumnType.STRING)
          .withAliases(List.of(NAME_VARCHAR))
          .withConvertibleTo(UNIVERSAL_TYPES, List.of());

  /**
   * Binary, date, timestamp, array, map and struct all map to CanonicalColumnType.STRING.
   */
  public static final DataTypeDescription BINARY =
      new DataTypeDescription(NAME_BINARY, CanonicalColumnType.STRING)
          .withAliases(List.of(NAME_VARBINARY))
          .withConvertibleTo(UNIVERSAL_TYPES, List.of());

  public static final DataTypeDescription DATE =
      new DataTypeDescription(NAME_DATE, CanonicalColumnType.STRING)
          .withConvertibleTo(UNIVERSAL_TYPES, List.of());

  public static final DataTypeDescription TIMESTAMP =
      new DataTypeDescription(NAME_TIMESTAMP, CanonicalColumnType.STRING)
          .withConvertibleTo(UNIVERSAL_TYPES, List.of());

  /**
   * Array, map and struct are not in PRIMITIVE_DATA_TYPE_DESCRIPTIONS, so neither the converter
   * nor the numeric filter sees them.
   */
  public static final DataTypeDescription ARRAY =
      new DataTypeDescription(NAME_ARRAY, CanonicalColumnType.STRING)
          .withConvertibleTo(UNIVERSAL_TYPES, List.of());

  public static final DataTypeDescription MAP =
      new DataTypeDescription(NAME_MAP, CanonicalColumnType.STRING)
          .withConvertibleTo(UNIVERSAL_TYPES, List.of());

  public static final DataTypeDescription STRUCT =
      new DataTypeDescription(NAME_STRUCT, CanonicalColumnType.STRING)
          .withConvertibleTo(UNIVERSAL_TYPES, List.of());

  /**
   * These twelve descriptions, in this order, feed AthenaDataTypeConverter; aliases live on the
   * entries and are not listed as separate items.
   */
  public static final List<DataTypeDescription> PRIMITIVE_DATA_TYPE_DESCRIPTIONS =
      List.of(
          BOOLEAN,
          TINYINT,
          SMALLINT,
          INTEGER,
          BIGINT,
          FLOAT,
          DOUBLE,
          DECIMAL,
          DATE,
          TIMESTAMP,
          STRING,
          BINARY);

  /**
   * Static fields initialize in source order, so this list needs PRIMITIVE_DATA_TYPE_DESCRIPTIONS
   * and its entries declared above it. Filtering by primary name keeps primitive order: tinyint,
   * smallint, integer, bigint, float, double, decimal.
   */
  public static final List<DataTypeDescription> NUMERIC_DATA_TYPE_DESCRIPTIONS =
      PRIMITIVE_DATA_TYPE_DESCRIPTIONS.stream()
          .filter(primitiveDataType -> NUMERIC_TYPES.contains(primitiveDataType.getName()))
          .toList();

  private AthenaDataTypes() {}

  /**
   * Builds a new TypeListParser on each call, with an empty map as its third argument, so no
   * parser state carries over between calls.
   */
  public static BaseDataType parseDataType(
      final String database, final SqlQuoter quoter) {
    return new TypeListParser(database, quoter, Map.of()).parseSingleExistingType();
  }

}
