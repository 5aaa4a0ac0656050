/*
 * Routine info for a table function, holding the columns it returns instead of a single result
 * type.
 */
package platforms.snowflake.model.info.routine;

import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;

import java.util.List;

import platforms.snowflake.model.info.readers.routine.SnowflakeArgumentInfo;
import platforms.snowflake.model.info.readers.routine.SnowflakeRoutineProperties;

public class SnowflakeTableFunctionInfo extends AbstractSnowflakeRoutineInfo {

  private final List<SnowflakeResultColumnInfo> resultColumns;

  public SnowflakeTableFunctionInfo(
      EntityHeader header,
      List<SnowflakeArgumentInfo> arguments,
      List<SnowflakeResultColumnInfo> resultColumns,
      SnowflakeRoutineProperties routineProperties
  ) {
    // The empty suffix means the result columns do not affect the id.
    super(header, arguments, routineProperties, "");
    // The columns are stored as an unmodifiable copy, and List.copyOf throws on a null list or
    // null elements.
    this.resultColumns = List.copyOf(resultColumns);
  }

  public List<SnowflakeResultColumnInfo> getResultColumns() {
    return resultColumns;
  }
}
