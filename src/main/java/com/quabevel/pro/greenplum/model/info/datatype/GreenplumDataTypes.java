/*
 * Declares one description per Greenplum column type as a static constant, holding the type's
 * name, the canonical column type it maps to, its aliases, whether it takes precision or scale,
 * and two lists of type names it can convert to. PRIMITIVE_DATA_TYPES gathers most of these
 * descriptions. The numeric subset and the platform representations are both built from that list
 * by stream, once, when the class initializes. Static fields initialize in textual order, so the
 * derived lists must stay below the lists they read. parseDataType stands apart from the catalog:
 * it hands a type string to a TypeListParser and returns the single type parsed, or null.
 */
package com.quabevel.pro.greenplum.model.info.datatype;

import com.quabevel.pro.dataio.api.CanonicalColumnType;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.datatype.DataTypeDescription;
import com.quabevel.pro.platform.commonapi.datatype.descriptor.PlatformTypeRepresentation;
import com.quabevel.pro.platform.commonapi.datatype.listschemaparser.TypeListParser;
import com.quabevel.pro.platform.commonapi.identifier.SqlQuoter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class GreenplumDataTypes {

  /**
   * String-like type names, passed as the first conversion list to every description here except
   * OID, which sets no conversion lists at all.
   */
  public static final List<String> UNIVERSAL_TYPES = List.of(
      "char", "character varying", "character", "text", "varchar");

  /**
   * Second conversion list for the integer, decimal and money types. Membership here also decides
   * which descriptions getNumericDataTypeDescriptions returns, matched against each description's
   * name rather than its constant name.
   */
  public static final List<String> NUMERIC_TYPES = List.of(
      "integer",
      "bigint",
      "numeric",
      "double precision",
      "real",
      "bigserial",
      "bigint",
      "smallint",
      "serial");

  /**
   * Each integer-family description takes UNIVERSAL_TYPES then NUMERIC_TYPES as its conversion
   * lists. BIGINT and INTEGER also carry serial spellings among their aliases.
   */
  public static final DataTypeDescription BIGINT = new DataTypeDescription("bigint", CanonicalColumnType.INT64)
      .withAliases(List.of("int8", "serial8", "bigserial"))
      .withConvertibleTo(UNIVERSAL_TYPES, NUMERIC_TYPES);

  public static final DataTypeDescription BIGSERIAL = new DataTypeDescription("bigserial", CanonicalColumnType.INT64)
      .withAliases(List.of("serial8"))
      .withConvertibleTo(UNIVERSAL_TYPES, NUMERIC_TYPES);

  /**
   * A precision-bearing string type whose no-precision value is 1. BIT_VARYING and the two
   * character types use Integer.MAX_VALUE widened to long instead.
   */
  public static final DataTypeDescription BIT = new DataTypeDescription("bit", CanonicalColumnType.STRING)
      .withPrecisionSupported(true)
      .withConvertibleTo(UNIVERSAL_TYPES, List.of())
      .withNoPrecisionValue(1L);

  public static final DataTypeDescription BIT_VARYING = new DataTypeDescription("bit varying", CanonicalColumnType.STRING)
      .withPrecisionSupported(true)
      .withAliases(List.of("varbit"))
      .withConvertibleTo(UNIVERSAL_TYPES, List.of())
      .withNoPrecisionValue((long) Integer.MAX_VALUE);

  public static final DataTypeDescription BOOLEAN = new DataTypeDescription("boolean", CanonicalColumnType.BOOL)
      .withAliases(List.of("bool"))
      .withConvertibleTo(UNIVERSAL_TYPES, List.of());

  public static final DataTypeDescription BOX = new DataTypeDescription("box", CanonicalColumnType.STRING)
      .withConvertibleTo(UNIVERSAL_TYPES, List.of());

  public static final DataTypeDescription BYTEA = new DataTypeDescription("bytea", CanonicalColumnType.STRING)
      .withConvertibleTo(UNIVERSAL_TYPES, List.of());

  /**
   * Accepts "char" and "bpchar" as aliases of the canonical name "character".
   */
  public static final DataTypeDescription CHARACTER = new DataTypeDescription("character", CanonicalColumnType.STRING)
      .withPrecisionSupported(true)
      .withAliases(List.of("char", "bpchar"))
      .withConvertibleTo(UNIVERSAL_TYPES, List.of())
      .withNoPrecisionValue((long) Integer.MAX_VALUE);

  public static final DataTypeDescription CHARACTER_VARYING = new DataTypeDescription("character varying",
      CanonicalColumnType.STRING)
      .withPrecisionSupported(true)
      .withAliases(List.of("varchar"))
      .withConvertibleTo(UNIVERSAL_TYPES, List.of())
      .withNoPrecisionValue((long) Integer.MAX_VALUE);

  public static final DataTypeDescription CIDR = new DataTypeDescription("cidr", CanonicalColumnType.STRING)
      .withConvertibleTo(UNIVERSAL_TYPES, List.of());

  public static final DataTypeDescription CIRCLE = new DataTypeDescription("circle", CanonicalColumnType.STRING)
      .withConvertibleTo(UNIVERSAL_TYPES, List.of());

  public static final DataTypeDescription DATE = new DataTypeDescription("date", CanonicalColumnType.STRING)
      .withConvertibleTo(UNIVERSAL_TYPES, List.of());

  /**
   * Named "numeric", with "decimal" as its alias, so the NUMERIC_TYPES filter selects it under
   * that name. It is the only description here that allows both precision and scale.
   */
  public static final DataTypeDescription DECIMAL = new DataTypeDescription("numeric", CanonicalColumnType.DECIMAL)
      .withPrecisionSupported(true).withScaleSupported(true).withZeroScaleWithoutPrecisionSupported(true)
      .withAliases(List.of("decimal"))
      .withConvertibleTo(UNIVERSAL_TYPES, NUMERIC_TYPES);

  /**
   * The floating types get a narrower second list than the integer types. Double precision targets
   * only numeric and real, and REAL below targets double precision and numeric.
   */
  public static final DataTypeDescription DOUBLE_PRECISION = new DataTypeDescription("double precision", CanonicalColumnType.FLOAT64)
      .withAliases(List.of("float8", "float"))
      .withConvertibleTo(UNIVERSAL_TYPES, List.of("numeric", "real"));

  public static final DataTypeDescription INET = new DataTypeDescription("inet", CanonicalColumnType.STRING)
      .withConvertibleTo(UNIVERSAL_TYPES, List.of());

  public static final DataTypeDescription INTEGER = new DataTypeDescription("integer", CanonicalColumnType.INT32)
      .withAliases(List.of("int", "int4", "serial4", "serial"))
      .withConvertibleTo(UNIVERSAL_TYPES, NUMERIC_TYPES);

  public static final DataTypeDescription INTERVAL = new DataTypeDescription("interval", CanonicalColumnType.STRING)
      .withConvertibleTo(UNIVERSAL_TYPES, List.of());

  /**
   * The second list names jsonb, which is described by JSONB further down.
   */
  public static final DataTypeDescription JSON = new DataTypeDescription("json", CanonicalColumnType.STRING)
      .withConvertibleTo(UNIVERSAL_TYPES, List.of("jsonb"));

  public static final DataTypeDescription LINE = new DataTypeDescription("line", CanonicalColumnType.STRING)
      .withConvertibleTo(UNIVERSAL_TYPES, List.of());

  public static final DataTypeDescription LSEG = new DataTypeDescription("lseg", CanonicalColumnType.STRING)
      .withConvertibleTo(UNIVERSAL_TYPES, List.of());

  public static final DataTypeDescription MACADDR = new DataTypeDescription("macaddr", CanonicalColumnType.STRING)
      .withConvertibleTo(UNIVERSAL_TYPES, List.of());

  /**
   * Money maps to a STRING canonical type yet receives the full NUMERIC_TYPES list. Its name is
   * not in NUMERIC_TYPES, so it is left out of the numeric descriptions.
   */
  public static final DataTypeDescription MONEY = new DataTypeDescription("money", CanonicalColumnType.STRING)
      .withConvertibleTo(UNIVERSAL_TYPES, NUMERIC_TYPES);

  public static final DataTypeDescription PATH = new DataTypeDescription("path", CanonicalColumnType.STRING)
      .withConvertibleTo(UNIVERSAL_TYPES, List.of());

  public static final DataTypeDescription POINT = new DataTypeDescription("point", CanonicalColumnType.STRING)
      .withConvertibleTo(UNIVERSAL_TYPES, List.of());

  public static final DataTypeDescription POLYGON = new DataTypeDescription("polygon", CanonicalColumnType.STRING)
      .withConvertibleTo(UNIVERSAL_TYPES, List.of());

  public static final DataTypeDescription REAL = new DataTypeDescription("real", CanonicalColumnType.FLOAT32)
      .withAliases(List.of("float4"))
      .withConvertibleTo(UNIVERSAL_TYPES, List.of("double precision", "numeric"));

  public static final DataTypeDescription SERIAL = new DataTypeDescription("serial", CanonicalColumnType.INT32)
      .withAliases(List.of("serial4"))
      .withConvertibleTo(UNIVERSAL_TYPES, NUMERIC_TYPES);

  public static final DataTypeDescription SMALLINT = new DataTypeDescription("smallint", CanonicalColumnType.INT16)
      .withAliases(List.of("int2"))
      .withConvertibleTo(UNIVERSAL_TYPES, NUMERIC_TYPES);

  public static final DataTypeDescription TEXT = new DataTypeDescription("text", CanonicalColumnType.STRING)
      .withConvertibleTo(UNIVERSAL_TYPES, List.of());

  /**
   * The four time and timestamp descriptions share one setup: name enforcement on, scale without
   * precision, a no-scale value of 6, and the long SQL spelling kept as an alias of the short
   * name.
   */
  public static final DataTypeDescription TIME = new DataTypeDescription("time", CanonicalColumnType.STRING)
      .withEnforceName(true)
      .withAliases(List.of("time without time zone"))
      .withScaleSupported(true).withZeroScaleWithoutPrecisionSupported(true)
      .withNoScaleValue(6)
      .withConvertibleTo(UNIVERSAL_TYPES, List.of());

  public static final DataTypeDescription TIMETZ = new DataTypeDescription("timetz", CanonicalColumnType.STRING)
      .withEnforceName(true)
      .withAliases(List.of("time with time zone"))
      .withScaleSupported(true).withZeroScaleWithoutPrecisionSupported(true)
      .withNoScaleValue(6)
      .withConvertibleTo(UNIVERSAL_TYPES, List.of());

  public static final DataTypeDescription TIMESTAMP = new DataTypeDescription("timestamp", CanonicalColumnType.STRING)
      .withEnforceName(true)
      .withAliases(List.of("timestamp without time zone"))
      .withScaleSupported(true).withZeroScaleWithoutPrecisionSupported(true)
      .withNoScaleValue(6)
      .withConvertibleTo(UNIVERSAL_TYPES, List.of());

  public static final DataTypeDescription TIMESTAMPTZ = new DataTypeDescription("timestamptz", CanonicalColumnType.STRING)
      .withEnforceName(true)
      .withAliases(List.of("timestamp with time zone"))
      .withScaleSupported(true).withZeroScaleWithoutPrecisionSupported(true)
      .withNoScaleValue(6)
      .withConvertibleTo(UNIVERSAL_TYPES, List.of());

  public static final DataTypeDescription UUID = new DataTypeDescription("uuid", CanonicalColumnType.STRING)
      .withConvertibleTo(UNIVERSAL_TYPES, List.of());

  public static final DataTypeDescription XML = new DataTypeDescription("xml", CanonicalColumnType.STRING)
      .withConvertibleTo(UNIVERSAL_TYPES, List.of());

  /**
   * JSONB, OID and the six range types are public constants but are not listed in
   * PRIMITIVE_DATA_TYPES. Neither derived list therefore includes them.
   */
  public static final DataTypeDescription JSONB = new DataTypeDescription("jsonb", CanonicalColumnType.STRING)
      .withConvertibleTo(UNIVERSAL_TYPES, List.of());

  public static final DataTypeDescription TXID_SNAPSHOT = new DataTypeDescription("txid_snapshot", CanonicalColumnType.STRING)
      .withConvertibleTo(UNIVERSAL_TYPES, List.of());

  /**
   * Maps ten reg-prefixed spellings onto oid as aliases. Unlike every other description here, it
   * calls no withConvertibleTo.
   */
  public static final DataTypeDescription OID = new DataTypeDescription("oid", CanonicalColumnType.STRING)
      .withAliases(List.of(
          "regprocedure", "regproc", "regoperator", "regoper", "regclass", "regtype", "regrole", "regnamespace",
          "regconfig", "regdictionary"));

  public static final DataTypeDescription INT4RANGE = new DataTypeDescription("int4range", CanonicalColumnType.STRING)
      .withConvertibleTo(UNIVERSAL_TYPES, List.of());

  public static final DataTypeDescription INT8RANGE = new DataTypeDescription("int8range", CanonicalColumnType.STRING)
      .withConvertibleTo(UNIVERSAL_TYPES, List.of());

  public static final DataTypeDescription NUMRANGE = new DataTypeDescription("numrange", CanonicalColumnType.STRING)
      .withConvertibleTo(UNIVERSAL_TYPES, List.of());

  public static final DataTypeDescription TSRANGE = new DataTypeDescription("tsrange", CanonicalColumnType.STRING)
      .withConvertibleTo(UNIVERSAL_TYPES, List.of());

  public static final DataTypeDescription TSTZRANGE = new DataTypeDescription("tstzrange", CanonicalColumnType.STRING)
      .withConvertibleTo(UNIVERSAL_TYPES, List.of());

  public static final DataTypeDescription DATERANGE = new DataTypeDescription("daterange", CanonicalColumnType.STRING)
      .withConvertibleTo(UNIVERSAL_TYPES, List.of());

  /**
   * Holds 36 entries. Their order fixes the order of PLATFORM_TYPE_REPRESENTATIONS and of the
   * numeric subset.
   */
  public static final List<DataTypeDescription> PRIMITIVE_DATA_TYPES = List.of(
      BIGINT,
      BIGSERIAL,
      BIT,
      BIT_VARYING,
      BOOLEAN,
      BOX,
      BYTEA,
      CHARACTER,
      CHARACTER_VARYING,
      CIDR,
      CIRCLE,
      DATE,
      DECIMAL,
      DOUBLE_PRECISION,
      INET,
      INTEGER,
      INTERVAL,
      JSON,
      LINE,
      LSEG,
      MACADDR,
      MONEY,
      PATH,
      POINT,
      POLYGON,
      REAL,
      SERIAL,
      SMALLINT,
      TEXT,
      TIME,
      TIMETZ,
      TIMESTAMP,
      TIMESTAMPTZ,
      UUID,
      XML,
      TXID_SNAPSHOT);

  /**
   * Private constructor; every member of the class is static.
   */
  private GreenplumDataTypes() {
  }

  /**
   * Builds a fresh TypeListParser on each call over the given schema string and quoter, with an
   * empty map as third argument, and asks it for one type. An empty Optional becomes null, so
   * callers must null-check the result.
   */
  public static BaseDataType parseDataType(String schema, SqlQuoter quoter) {
    var typeListParser = new TypeListParser(schema, quoter, Map.of());

    return typeListParser.parseSingleType().orElse(null);
  }

  /**
   * Computed once at class load by keeping each primitive description whose name is in
   * NUMERIC_TYPES. That yields eight: bigint, bigserial, numeric, double precision, integer, real,
   * serial and smallint. It reads PRIMITIVE_DATA_TYPES and NUMERIC_TYPES, so it must stay declared
   * below both.
   */
  private static final List<DataTypeDescription> NUMERIC_DATA_TYPE_DESCRIPTIONS =
      PRIMITIVE_DATA_TYPES.stream()
          .filter(primitiveDataType -> NUMERIC_TYPES.contains(primitiveDataType.getName()))
          .toList();

  /**
   * Returns a new ArrayList copy on each call, so callers may add or remove entries without
   * touching the shared list built by toList. The description objects inside are the same shared
   * instances.
   */
  public static List<DataTypeDescription> getNumericDataTypeDescriptions() {
    return new ArrayList<>(NUMERIC_DATA_TYPE_DESCRIPTIONS);
  }


  /**
   * Creates one representation per primitive description, in the same order, carrying the name,
   * the precision and scale flags, the conversion targets and the aliases. The canonical column
   * type and the no-precision and no-scale values are not carried over. It reads
   * PRIMITIVE_DATA_TYPES, so it must stay declared below it.
   */
  public static final List<PlatformTypeRepresentation> PLATFORM_TYPE_REPRESENTATIONS =
      PRIMITIVE_DATA_TYPES.stream().map(dt -> new PlatformTypeRepresentation(
              dt.getName(),
              dt.isPrecisionSupported(),
              dt.isScaleSupported(),
              dt.getConvertibleTo(),
              dt.getAliases()))
          .toList();
}
