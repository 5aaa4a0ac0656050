/*
 * Routine info for a stored procedure, keeping its parsed result type outside the inherited id.
 */
package platforms.snowflake.model.info.routine;

import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;

import java.util.List;

import platforms.snowflake.model.info.readers.routine.SnowflakeArgumentInfo;
import platforms.snowflake.model.info.readers.routine.SnowflakeRoutineProperties;

public class SnowflakeStoredProcedureInfo extends AbstractSnowflakeRoutineInfo {

  private final BaseDataType resultType;

  public SnowflakeStoredProcedureInfo(EntityHeader header,
      List<SnowflakeArgumentInfo> arguments, BaseDataType resultType,
      SnowflakeRoutineProperties properties) {
    // The empty suffix leaves the result type out of the id, so the id depends only on the name
    // and argument types.
    super(header, arguments, properties, "");
    this.resultType = resultType;
  }

  public BaseDataType getResultType() {
    return resultType;
  }
}
