/*
 * Answers whether a type name counts as numeric, boolean or string by checking membership in three
 * fixed sets, built once from the shared names and descriptions; callers share the single instance
 * in ATHENA_DATA_TYPE_CHECKER.
 */
package platform.athena.model.info.datatype;

import com.quabevel.pro.platform.commonapi.datatype.DataTypeChecker;
import com.quabevel.pro.platform.commonapi.datatype.DataTypeParser;
import com.quabevel.pro.platform.commonapi.datatype.DataTypeUtils;

import java.util.Set;

import javax.annotation.Nonnull;

public final class AthenaDataTypeChecker implements DataTypeChecker {

  public static final AthenaDataTypeChecker ATHENA_DATA_TYPE_CHECKER = new AthenaDataTypeChecker();

  /**
   * Built from the seven numeric descriptions, whose aliases int and real go through
   * expandWithAliases.
   */
  private static final Set<String> TYPES_NUMERIC =
      DataTypeParser.getUpAndLowCasesSet(
          DataTypeUtils.expandWithAliases(AthenaDataTypes.NUMERIC_DATA_TYPE_DESCRIPTIONS));
  private static final Set<String> TYPES_BOOLEAN =
      DataTypeParser.getUpAndLowCasesSet(AthenaDataTypeNames.NAME_BOOLEAN);
  /**
   * Only the name string feeds this set, so its alias varchar is not added here.
   */
  private static final Set<String> TYPES_STRING =
      DataTypeParser.getUpAndLowCasesSet(AthenaDataTypes.UNIVERSAL_TYPES);

  private AthenaDataTypeChecker() {}

  public boolean isNumericDataType(@Nonnull final String dataTypeName) {
    return TYPES_NUMERIC.contains(dataTypeName);
  }

  public boolean isBooleanDataType(@Nonnull final String dataTypeName) {
    return TYPES_BOOLEAN.contains(dataTypeName);
  }

  @Override
  public boolean isStringDataType(@Nonnull final String dataTypeName) {
    return TYPES_STRING.contains(dataTypeName);
  }
}
