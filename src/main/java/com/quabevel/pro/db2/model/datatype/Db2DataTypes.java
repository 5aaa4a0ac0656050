/*
 * Defines the fixed catalogue of Db2 column types, each a DataTypeDescription with its canonical
 * type, aliases, precision and scale flags and conversion targets. At class load it derives shared
 * lookup tables from that catalogue: the ordered primitive list, the numeric subset, the set of
 * LOB names and aliases, and the platform type representations. Static helpers use these tables to
 * parse a single type string, to format a type back to text, and to render LOB sizes with G, M or
 * K suffixes. All state is static and built once, and the class cannot be instantiated.
 */
package com.quabevel.pro.db2.model.datatype;

import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.dataio.api.CanonicalColumnType;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.datatype.DataType;
import com.quabevel.pro.platform.commonapi.datatype.DataTypeDescription;
import com.quabevel.pro.platform.commonapi.datatype.DataTypeUtils;
import com.quabevel.pro.platform.commonapi.datatype.descriptor.PlatformTypeRepresentation;
import com.quabevel.pro.platform.commonapi.datatype.listschemaparser.TypeListParser;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

/**
 * Container for Db2 data type information.
 */
@SuppressWarnings("java:S2387")
public final class Db2DataTypes {
  private static final int MILLION_INT = 1024 * 1024;
  private static final long MILLION_LONG = 1024 * 1024L;
  /**
   * Parallel to DB2_SIZE_MULTIPLIER, so entry i names the unit at index i; both run largest first
   * so the largest exact unit wins, e.g. 2147483648 becomes 2G rather than 2048M.
   */
  private static final String[] DB2_SIZE_MULTIPLIER_NAMES = {"G", "M", "K"};
  /**
   * All three values fit in an int; 1024 * 1024 * 1024 is 1073741824, and one more factor of 1024
   * would exceed Integer.MAX_VALUE.
   */
  private static final int[] DB2_SIZE_MULTIPLIER = {1024 * 1024 * 1024, MILLION_INT, 1024 };

  /**
   * Every supported type in a fixed order; the numeric subset and the platform representations
   * below keep this order.
   */
  public static final List<DataTypeDescription> PRIMITIVE_DATA_TYPES;

  /**
   * Holds the upper-case names and aliases of CLOB, DBCLOB, NCLOB and BLOB, filled in the static
   * block; it is initialized here, before that block, so it exists when the block adds to it.
   */
  private static final Set<String> LOB_TYPES = new HashSet<>();
  /**
   * Unmodifiable; callers reach it only through getNumericDataTypeDescriptions, which copies it.
   */
  private static final List<DataTypeDescription> NUMERIC_DATA_TYPE_DESCRIPTIONS;

  /**
   * Every description below passes this list as the first argument of withConvertibleTo.
   */
  public static final List<String> UNIVERSAL_TYPES = List.of("CHAR", "VARCHAR");
  /**
   * Serves both as the numeric conversion targets and as the filter for
   * NUMERIC_DATA_TYPE_DESCRIPTIONS; FLOAT is not named here, so it stays out of the numeric subset
   * even though it lists these names as targets.
   */
  private static final List<String> NUMERIC_TYPES = List.of("SMALLINT", "INT", "BIGINT", "DECIMAL", "REAL", "DOUBLE", "DECFLOAT");
  public static final DataTypeDescription SMALLINT = new DataTypeDescription("SMALLINT", CanonicalColumnType.INT16)
      .withConvertibleTo(UNIVERSAL_TYPES, NUMERIC_TYPES);
  public static final DataTypeDescription INT = new DataTypeDescription("INT", CanonicalColumnType.INT32)
      .withAliases(List.of("INTEGER"))
      .withConvertibleTo(UNIVERSAL_TYPES, NUMERIC_TYPES);
  public static final DataTypeDescription BIGINT = new DataTypeDescription("BIGINT", CanonicalColumnType.INT64)
      .withConvertibleTo(UNIVERSAL_TYPES, NUMERIC_TYPES);
  /**
   * Unlike the other numeric types, REAL lists only DECIMAL and DOUBLE as numeric targets.
   */
  public static final DataTypeDescription REAL = new DataTypeDescription("REAL", CanonicalColumnType.FLOAT32)
      .withConvertibleTo(UNIVERSAL_TYPES, List.of("DECIMAL", "DOUBLE"));
  public static final DataTypeDescription FLOAT = new DataTypeDescription("FLOAT", CanonicalColumnType.FLOAT64)
      .withPrecisionSupported(true)
      .withConvertibleTo(UNIVERSAL_TYPES, NUMERIC_TYPES);
  public static final DataTypeDescription DOUBLE = new DataTypeDescription("DOUBLE", CanonicalColumnType.FLOAT64)
      .withAliases(List.of("DOUBLE PRECISION"))
      .withConvertibleTo(UNIVERSAL_TYPES, NUMERIC_TYPES);

  public static final DataTypeDescription DECFLOAT = new DataTypeDescription("DECFLOAT", CanonicalColumnType.DECIMAL)
      .withPrecisionSupported(true)
      .withConvertibleTo(UNIVERSAL_TYPES, NUMERIC_TYPES);
  /**
   * Records a default canonical precision of 5 and scale of 0, and registers NUMERIC, NUM and DEC
   * as aliases.
   */
  public static final DataTypeDescription DECIMAL = new DataTypeDescription("DECIMAL", CanonicalColumnType.DECIMAL)
      .withPrecisionSupported(true)
      .withScaleSupported(true)
      .withDefaultCanonicalPrecisionValue(5L)
      .withDefaultCanonicalScaleValue(0)
      .withAliases(List.of("NUMERIC", "NUM", "DEC"))
      .withConvertibleTo(UNIVERSAL_TYPES, NUMERIC_TYPES);

  /**
   * Records 1 as the no-precision value; BINARY records the same.
   */
  public static final DataTypeDescription CHAR = new DataTypeDescription("CHAR", CanonicalColumnType.STRING)
      .withPrecisionSupported(true)
      .withAliases(List.of("CHARACTER"))
      .withConvertibleTo(UNIVERSAL_TYPES, Collections.emptyList())
      .withNoPrecisionValue(1L);
  /**
   * The only description here that sets a maximum precision, 32592.
   */
  public static final DataTypeDescription VARCHAR = new DataTypeDescription("VARCHAR", CanonicalColumnType.STRING)
      .withPrecisionSupported(true)
      .withMaxPrecision(32592L)
      .withAliases(List.of("CHAR VARYING", "CHARACTER VARYING"))
      .withConvertibleTo(UNIVERSAL_TYPES, Collections.emptyList());
  /**
   * CLOB, DBCLOB and BLOB record MILLION_INT, 1048576, as the no-precision value, which
   * getHumanReadableLobSize renders as 1M.
   */
  public static final DataTypeDescription CLOB = new DataTypeDescription("CLOB", CanonicalColumnType.STRING)
    .withPrecisionSupported(true)
    .withAliases(List.of("CHARACTER LARGE OBJECT", "CHAR LARGE OBJECT"))
    .withConvertibleTo(UNIVERSAL_TYPES, Collections.emptyList())
    .withNoPrecisionValue((long) MILLION_INT);

  public static final DataTypeDescription GRAPHIC = new DataTypeDescription("GRAPHIC", CanonicalColumnType.STRING)
    .withPrecisionSupported(true)
    .withConvertibleTo(UNIVERSAL_TYPES, Collections.emptyList());
  public static final DataTypeDescription VARGRAPHIC = new DataTypeDescription("VARGRAPHIC", CanonicalColumnType.STRING)
    .withPrecisionSupported(true)
    .withConvertibleTo(UNIVERSAL_TYPES, Collections.emptyList());
  public static final DataTypeDescription DBCLOB = new DataTypeDescription("DBCLOB", CanonicalColumnType.STRING)
    .withPrecisionSupported(true)
    .withConvertibleTo(UNIVERSAL_TYPES, Collections.emptyList())
    .withNoPrecisionValue((long) MILLION_INT);

  public static final DataTypeDescription NCHAR = new DataTypeDescription("NCHAR", CanonicalColumnType.STRING)
    .withPrecisionSupported(true)
    .withAliases(List.of("NATIONAL CHAR", "NATIONAL CHARACTER"))
    .withConvertibleTo(UNIVERSAL_TYPES, Collections.emptyList());
  public static final DataTypeDescription NVARCHAR = new DataTypeDescription("NVARCHAR", CanonicalColumnType.STRING)
    .withPrecisionSupported(true)
    .withAliases(List.of("NATIONAL CHARACTER VARYING", "NATIONAL CHAR VARYING", "NCHAR_VARYING"))
    .withConvertibleTo(UNIVERSAL_TYPES, Collections.emptyList());
  public static final DataTypeDescription NCLOB = new DataTypeDescription("NCLOB", CanonicalColumnType.STRING)
    .withPrecisionSupported(true)
    .withAliases(List.of("NCHAR LARGE OBJECT", "NATIONAL CHARACTER LARGE OBJECT"))
    .withConvertibleTo(UNIVERSAL_TYPES, Collections.emptyList());


  public static final DataTypeDescription BINARY = new DataTypeDescription("BINARY", CanonicalColumnType.STRING)
    .withPrecisionSupported(true)
    .withConvertibleTo(UNIVERSAL_TYPES, Collections.emptyList())
    .withNoPrecisionValue(1L);
  public static final DataTypeDescription VARBINARY = new DataTypeDescription("VARBINARY", CanonicalColumnType.STRING)
    .withPrecisionSupported(true)
    .withAliases(List.of("BINARY VARYING"))
    .withConvertibleTo(UNIVERSAL_TYPES, Collections.emptyList());
  public static final DataTypeDescription BLOB = new DataTypeDescription("BLOB", CanonicalColumnType.STRING)
    .withPrecisionSupported(true)
    .withAliases(List.of("BINARY LARGE OBJECT"))
    .withConvertibleTo(UNIVERSAL_TYPES, Collections.emptyList())
    .withNoPrecisionValue((long) MILLION_INT);

  public static final DataTypeDescription DATE = new DataTypeDescription("DATE", CanonicalColumnType.STRING)
      .withConvertibleTo(UNIVERSAL_TYPES, List.of("TIMESTAMP"));
  public static final DataTypeDescription TIME = new DataTypeDescription("TIME", CanonicalColumnType.STRING)
      .withConvertibleTo(UNIVERSAL_TYPES, Collections.emptyList());
  /**
   * Supports scale, including a zero scale without precision, and records 6 as the no-scale value.
   */
  public static final DataTypeDescription TIMESTAMP = new DataTypeDescription("TIMESTAMP", CanonicalColumnType.STRING)
    .withScaleSupported(true)
    .withZeroScaleWithoutPrecisionSupported(true)
    .withConvertibleTo(UNIVERSAL_TYPES, Collections.emptyList())
    .withNoScaleValue(6);

  public static final DataTypeDescription XML = new DataTypeDescription("XML", CanonicalColumnType.STRING)
    .withConvertibleTo(UNIVERSAL_TYPES, Collections.emptyList());
  public static final DataTypeDescription BOOLEAN = new DataTypeDescription("BOOLEAN", CanonicalColumnType.BOOL)
    .withConvertibleTo(UNIVERSAL_TYPES, Collections.emptyList());


  public static final List<PlatformTypeRepresentation> PLATFORM_TYPE_REPRESENTATIONS;

  private Db2DataTypes() {
  }

  static {
    // Runs after every field initializer above, so each description it lists is already built.
    PRIMITIVE_DATA_TYPES = List.of(
        SMALLINT,
        INT,
        BIGINT,
        REAL,
        FLOAT,
        DOUBLE,
        DECFLOAT,
        DECIMAL,
        CHAR,
        VARCHAR,
        CLOB,
        GRAPHIC,
        VARGRAPHIC,
        DBCLOB,
        NCHAR,
        NVARCHAR,
        NCLOB,
        BINARY,
        VARBINARY,
        BLOB,
        DATE,
        TIME,
        TIMESTAMP,
        XML,
        BOOLEAN
    );

    // Keeps PRIMITIVE_DATA_TYPES order and yields seven entries: SMALLINT, INT, BIGINT, REAL,
    // DOUBLE, DECFLOAT, DECIMAL.
    NUMERIC_DATA_TYPE_DESCRIPTIONS = PRIMITIVE_DATA_TYPES.stream()
        .filter(primitiveDataType -> NUMERIC_TYPES.contains(primitiveDataType.getName())).toList();

    // Adds each LOB name upper-cased and its aliases as written; the aliases match isLobTypeName's
    // upper-cased input because they are already upper case.
    List.of(CLOB, DBCLOB, NCLOB, BLOB)
      .stream()
      .flatMap(t -> Stream.concat(List.of(t.getName().toUpperCase(Locale.getDefault())).stream(), t.getAliases().stream()))
      .forEach(LOB_TYPES::add);

    // Builds one representation per primitive type, in the same order, copying the name, the
    // precision and scale flags, the conversion targets and the aliases.
    PLATFORM_TYPE_REPRESENTATIONS = PRIMITIVE_DATA_TYPES.stream()
        .map(dt -> new PlatformTypeRepresentation(
            dt.getName(),
            dt.isPrecisionSupported(),
            dt.isScaleSupported(),
            dt.getConvertibleTo(),
            dt.getAliases()
        ))
        .toList();
  }

  /**
   * Trims and upper-cases the name before the lookup, so " clob " and "Blob" match while "VARCHAR"
   * does not; a null name throws NullPointerException.
   */
  public static boolean isLobTypeName(String name) {
    return LOB_TYPES.contains(name.trim().toUpperCase(Locale.getDefault()));
  }

  /**
   * Returns the single type parsed from schema, using the given quoter and an empty map, or null
   * when the parser yields nothing.
   */
  public static BaseDataType parseDataType(String schema, SqlQuoter quoter) {
    return new TypeListParser(schema, quoter, Map.of())
      .parseSingleType()
      .orElse(null);
  }

  /**
   * The supplied callback renders the precision of dataType through formatPrecision.
   */
  public static String formatDataType(BaseDataType dataType) {
    return DataTypeUtils.defaultFormatDataType(dataType, dt -> formatPrecision(dataType));
  }

  /**
   * LOB types get a unit-suffixed size and other types the plain number; a Db2DataType with
   * non-blank char units then has them appended after a space. Example: CLOB with precision
   * 2097152 gives "2M", and VARCHAR with precision 100 and units OCTETS gives "100 OCTETS".
   */
  public static String formatPrecision(DataType dataType) {
    String result = isLobTypeName(dataType.getName())
        ? getHumanReadableLobSize(dataType.getPrecision()) : dataType.getPrecision().toString();
    if (dataType instanceof Db2DataType db2DataType && !CommonStringUtils.isBlank(db2DataType.getCharUnits())) {
      result = String.format("%s %s", result, db2DataType.getCharUnits());
    }
    return result;
  }

  /**
   * Tries 1024^3, 1024^2 and 1024 in that order and takes the first that divides size exactly,
   * else keeps the plain number. Example: 1048576 leaves remainder 1048576 for G but divides by M,
   * giving "1M"; 3072 gives "3K"; 1000 stays "1000"; 0 divides by the first unit and gives "0G".
   */
  public static String getHumanReadableLobSize(Long size) {
    String result = size.toString();
    for (int i = 0; i < DB2_SIZE_MULTIPLIER.length; i++) {
      if (size % DB2_SIZE_MULTIPLIER[i] == 0) {
        // Locale.ENGLISH keeps the number's formatting independent of the default locale.
        result = String.format(Locale.ENGLISH, "%d%s", size / DB2_SIZE_MULTIPLIER[i], DB2_SIZE_MULTIPLIER_NAMES[i]);
        break;
      }
    }

    return result;
  }

  /**
   * Returns a fresh mutable copy so callers can change it without touching the shared list.
   */
  public static List<DataTypeDescription> getNumericDataTypeDescriptions() {
    return new ArrayList<>(NUMERIC_DATA_TYPE_DESCRIPTIONS);
  }
}
