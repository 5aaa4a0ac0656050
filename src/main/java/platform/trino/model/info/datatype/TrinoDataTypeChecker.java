/*
 * Answers whether a Trino type name falls into a category (string, numeric, boolean, enclosing,
 * date, time, timestamp, json, varbinary, uuid) by exact membership in sets built once at class
 * load from the TrinoDataTypes lists and TrinoDataTypeNames constants. The shared singleton keeps
 * no per-instance state, so every check is a plain Set lookup.
 */
package platform.trino.model.info.datatype;

import com.quabevel.pro.platform.commonapi.datatype.DataTypeChecker;
import com.quabevel.pro.platform.commonapi.datatype.DataTypeParser;
import com.quabevel.pro.platform.commonapi.datatype.DataTypeUtils;

import java.util.Set;

import javax.annotation.Nonnull;

public class TrinoDataTypeChecker implements DataTypeChecker {
  /**
   * Shared instance; the class holds only static sets, so extra instances would behave
   * identically.
   */
  public static final TrinoDataTypeChecker TRINO_DATA_TYPE_CHECKER = new TrinoDataTypeChecker();

  /**
   * Each set is whatever DataTypeParser.getUpAndLowCasesSet builds from its source names; lookups
   * are exact contains, so a parameterized name such as varchar(10) matches only if that exact
   * string is in the set.
   */
  private static final Set<String> TYPES_NUMERIC = DataTypeParser.getUpAndLowCasesSet(TrinoDataTypes.NUMERIC_TYPES);
  private static final Set<String> TYPES_BOOLEAN = DataTypeParser.getUpAndLowCasesSet(TrinoDataTypes.BOOLEAN_TYPES);
  private static final Set<String> TYPES_STRING = DataTypeParser.getUpAndLowCasesSet(TrinoDataTypes.STRING_TYPES);
  private static final Set<String> TYPES_DATE = DataTypeParser.getUpAndLowCasesSet(TrinoDataTypeNames.NAME_DATE);
  private static final Set<String> TYPES_TIMESTAMP = DataTypeParser.getUpAndLowCasesSet(TrinoDataTypeNames.NAME_TIMESTAMP);
  private static final Set<String> TYPES_TIME = DataTypeParser.getUpAndLowCasesSet(TrinoDataTypeNames.NAME_TIME);
  private static final Set<String> TYPES_JSON = DataTypeParser.getUpAndLowCasesSet(TrinoDataTypeNames.NAME_JSON);
  private static final Set<String> TYPES_VARBINARY = DataTypeParser.getUpAndLowCasesSet(TrinoDataTypeNames.NAME_VARBINARY);
  private static final Set<String> TYPES_UUID = DataTypeParser.getUpAndLowCasesSet(TrinoDataTypeNames.NAME_UUID);

  /**
   * Built from the DATE, VARCHAR, TIMESTAMP, TIME and CHAR descriptions through
   * DataTypeUtils.expandWithAliases, so it needs those constants to be initialized in
   * TrinoDataTypes first.
   */
  private static final Set<String> TYPES_ENCLOSING = DataTypeParser
      .getUpAndLowCasesSet(DataTypeUtils.expandWithAliases(TrinoDataTypes.DATE, TrinoDataTypes.VARCHAR,
          TrinoDataTypes.TIMESTAMP, TrinoDataTypes.TIME, TrinoDataTypes.CHAR));

  @Override
  public boolean isStringDataType(@Nonnull final String dataTypeName) {
    return TYPES_STRING.contains(dataTypeName);
  }

  public boolean isNumericDataType(@Nonnull final String dataTypeName) {
    return TYPES_NUMERIC.contains(dataTypeName);
  }

  public boolean isEnclosingDataType(@Nonnull final String dataTypeName) {
    return TYPES_ENCLOSING.contains(dataTypeName);
  }

  public boolean isBooleanDataType(@Nonnull final String dataTypeName) {
    return TYPES_BOOLEAN.contains(dataTypeName);
  }

  /**
   * Reads the same set as isTimestampDataType, so the two always give the same answer; likewise
   * isTimeCastDataType and isTimeDataType.
   */
  public boolean isTimestampCastDataType(@Nonnull final String dataTypeName) {
    return TYPES_TIMESTAMP.contains(dataTypeName);
  }

  public boolean isTimeCastDataType(@Nonnull final String dataTypeName) {
    return TYPES_TIME.contains(dataTypeName);
  }

  public boolean isDateCastDataType(@Nonnull final String dataTypeName) {
    return TYPES_DATE.contains(dataTypeName);
  }

  public boolean isJsonCastDataType(@Nonnull final String dataTypeName) {
    return TYPES_JSON.contains(dataTypeName);
  }

  public boolean isVarbinaryCastDataType(@Nonnull final String dataTypeName) {
    return TYPES_VARBINARY.contains(dataTypeName);
  }

  public boolean isUUIDCastDataType(@Nonnull final String dataTypeName) {
    return TYPES_UUID.contains(dataTypeName);
  }

  public boolean isTimestampDataType(@Nonnull String dataTypeName) {
    return TYPES_TIMESTAMP.contains(dataTypeName);
  }

  public boolean isTimeDataType(@Nonnull String dataTypeName) {
    return TYPES_TIME.contains(dataTypeName);
  }
}
