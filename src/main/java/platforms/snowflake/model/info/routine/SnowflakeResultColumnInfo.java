/*
 * Holds one result column of a table function: its name, unquoted name and data type.
 */
package platforms.snowflake.model.info.routine;

import com.quabevel.amp.platformplugin.model.info.base.BaseEntityInfo;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;

public class SnowflakeResultColumnInfo extends BaseEntityInfo {

  private final BaseDataType type;

  public SnowflakeResultColumnInfo(String name, String unquotedName, BaseDataType type) {
    // Result columns are given no description, so null is passed for it.
    super(name, unquotedName, null);
    this.type = type;
  }

  public BaseDataType getType() {
    return type;
  }
}
