/*
 * Routine info for a scalar function, keeping its result type and making that type part of the
 * inherited id.
 */
package platforms.snowflake.model.info.routine;

import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;

import java.util.List;

import platforms.snowflake.model.info.readers.routine.SnowflakeArgumentInfo;
import platforms.snowflake.model.info.readers.routine.SnowflakeRoutineProperties;

public class SnowflakeScalarFunctionInfo extends AbstractSnowflakeRoutineInfo {

  private final BaseDataType resultType;

  public SnowflakeScalarFunctionInfo(
      EntityHeader header,
      List<SnowflakeArgumentInfo> arguments,
      BaseDataType resultType,
      SnowflakeRoutineProperties routineProperties
  ) {
    // A null result type adds nothing to the id. Otherwise its toString is appended after the
    // signature, so overloads with different result types get different ids.
    super(header, arguments, routineProperties,
        resultType == null ? "" : resultType.toString());
    this.resultType = resultType;
  }

  public BaseDataType getResultType() {
    return resultType;
  }
}
