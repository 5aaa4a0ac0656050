/*
 * Answers whether a Yellowbrick type name falls into a category such as string, numeric, boolean,
 * date, time or timestamp by testing membership in fixed sets built once at class load. Each set
 * comes from the descriptions and name constants in YellowbrickDataTypes and
 * YellowbrickDataTypeNames, passed through DataTypeParser.getUpAndLowCasesSet, so every check is a
 * plain Set lookup with no parsing. One shared instance serves the DataTypeChecker interface, and
 * the other checks are static and need no instance.
 */
package com.quabevel.pro.yellowbrick.model.info.datatype;

import static com.quabevel.pro.yellowbrick.model.info.datatype.YellowbrickDataTypeNames.ALIAS_BOOL;
import static com.quabevel.pro.yellowbrick.model.info.datatype.YellowbrickDataTypeNames.NAME_BOOLEAN;
import static com.quabevel.pro.yellowbrick.model.info.datatype.YellowbrickDataTypeNames.NAME_DATE;
import static com.quabevel.pro.yellowbrick.model.info.datatype.YellowbrickDataTypes.CHARACTER;
import static com.quabevel.pro.yellowbrick.model.info.datatype.YellowbrickDataTypes.DATE;
import static com.quabevel.pro.yellowbrick.model.info.datatype.YellowbrickDataTypes.IPV4;
import static com.quabevel.pro.yellowbrick.model.info.datatype.YellowbrickDataTypes.IPV6;
import static com.quabevel.pro.yellowbrick.model.info.datatype.YellowbrickDataTypes.MACADDR;
import static com.quabevel.pro.yellowbrick.model.info.datatype.YellowbrickDataTypes.MACADDR8;
import static com.quabevel.pro.yellowbrick.model.info.datatype.YellowbrickDataTypes.TIME;
import static com.quabevel.pro.yellowbrick.model.info.datatype.YellowbrickDataTypes.TIMESTAMP;
import static com.quabevel.pro.yellowbrick.model.info.datatype.YellowbrickDataTypes.TIMESTAMPTZ;
import static com.quabevel.pro.yellowbrick.model.info.datatype.YellowbrickDataTypes.UNIVERSAL_TYPES;
import static com.quabevel.pro.yellowbrick.model.info.datatype.YellowbrickDataTypes.UUID;
import static com.quabevel.pro.yellowbrick.model.info.datatype.YellowbrickDataTypes.VARCHAR;
import static com.quabevel.pro.yellowbrick.model.info.datatype.YellowbrickDataTypes.getNumericDataTypeDescriptions;

import com.quabevel.pro.platform.commonapi.datatype.DataTypeChecker;
import com.quabevel.pro.platform.commonapi.datatype.DataTypeParser;
import com.quabevel.pro.platform.commonapi.datatype.DataTypeUtils;

import java.util.Set;

import javax.annotation.Nonnull;

public final class YellowbrickDataTypeChecker implements DataTypeChecker {
  /**
   * Shared instance; the private constructor keeps it the only one, and it holds no state of its
   * own.
   */
  public static final YellowbrickDataTypeChecker YELLOWBRICK_DATA_TYPE_CHECKER = new YellowbrickDataTypeChecker();
  /**
   * Holds the date, time, character, network-address, MAC-address and uuid descriptions, each
   * widened by expandWithAliases before the case helper; no numeric or boolean type is included.
   */
  private static final Set<String> TYPES_ENCLOSING =
      DataTypeParser.getUpAndLowCasesSet(
          DataTypeUtils.expandWithAliases(
              DATE,
              TIME,
              TIMESTAMP,
              TIMESTAMPTZ,
              CHARACTER,
              VARCHAR,
              MACADDR,
              MACADDR8,
              IPV4,
              IPV6,
              UUID));

  /**
   * Built from the numeric subset computed in YellowbrickDataTypes, so it covers bigint, integer,
   * smallint, real and double precision but not decimal, whose name is absent from NUMERIC_TYPES.
   */
  private static final Set<String> TYPES_NUMERIC =
      DataTypeParser.getUpAndLowCasesSet(
          DataTypeUtils.expandWithAliases(getNumericDataTypeDescriptions()));

  private static final Set<String> TYPES_BOOLEAN =
      DataTypeParser.getUpAndLowCasesSet(NAME_BOOLEAN, ALIAS_BOOL);

  /**
   * Uses the bare name with no alias expansion; DATE declares no aliases, so nothing is dropped.
   */
  private static final Set<String> TYPES_DATE =
      DataTypeParser.getUpAndLowCasesSet(NAME_DATE);

  private static final Set<String> TYPES_TIMESTAMPTZ =
      DataTypeParser.getUpAndLowCasesSet(DataTypeUtils.expandWithAliases(TIMESTAMPTZ));

  private static final Set<String> TYPES_TIMESTAMP =
      DataTypeParser.getUpAndLowCasesSet(DataTypeUtils.expandWithAliases(TIMESTAMP));

  private static final Set<String> TYPES_TIME =
      DataTypeParser.getUpAndLowCasesSet(DataTypeUtils.expandWithAliases(TIME));

  /**
   * Only the two names in UNIVERSAL_TYPES, "char" and "varchar", feed this set, and no alias
   * expansion is applied, unlike TYPES_ENCLOSING.
   */
  private static final Set<String> TYPES_STRING =
      DataTypeParser.getUpAndLowCasesSet(UNIVERSAL_TYPES);

  private YellowbrickDataTypeChecker() {}

  @Override
  public boolean isStringDataType(@Nonnull String dataTypeName) {
    // Exact Set.contains: the name is neither trimmed nor parsed, so "varchar(10)" with a length
    // suffix matches only if the set holds that exact string.
    return TYPES_STRING.contains(dataTypeName);
  }

  public static boolean isEnclosingDataType(@Nonnull String dataTypeName) {
    return TYPES_ENCLOSING.contains(dataTypeName);
  }

  public static boolean isNumericDataType(@Nonnull String dataTypeName) {
    return TYPES_NUMERIC.contains(dataTypeName);
  }

  public static boolean isBooleanDataType(@Nonnull String dataTypeName) {
    return TYPES_BOOLEAN.contains(dataTypeName);
  }

  public static boolean isDateDataType(@Nonnull String dataTypeName) {
    return TYPES_DATE.contains(dataTypeName);
  }

  public static boolean isAnyTimestampDataType(@Nonnull String dataTypeName) {
    // Either timestamp kind counts, with or without zone; plain "time" is in neither set and gives
    // false.
    return isTimestampTzDataType(dataTypeName) || isTimestampDataType(dataTypeName);
  }

  public static boolean isTimestampTzDataType(@Nonnull String dataTypeName) {
    return TYPES_TIMESTAMPTZ.contains(dataTypeName);
  }

  public static boolean isTimestampDataType(@Nonnull String dataTypeName) {
    return TYPES_TIMESTAMP.contains(dataTypeName);
  }

  public static boolean isTimeDataType(@Nonnull String dataTypeName) {
    return TYPES_TIME.contains(dataTypeName);
  }
}
