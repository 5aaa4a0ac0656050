/*
 * Pairs a result column's name and unquoted name with its data type, for use in the column list of
 * a table function description.
 */
package platforms.netezza.model.info.routine;

import com.quabevel.amp.platformplugin.model.info.base.BaseEntityInfo;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;

public class NetezzaResultColumnInfo extends BaseEntityInfo {
  private final BaseDataType type;

  public NetezzaResultColumnInfo(final String name,
                                 final String unquotedName,
                                 final BaseDataType type) {
    // Passes null as the base class's third value; only the name, unquoted name and type are
    // supplied.
    super(name, unquotedName, null);
    this.type = type;
  }

  public BaseDataType getType() {
    return type;
  }
}
