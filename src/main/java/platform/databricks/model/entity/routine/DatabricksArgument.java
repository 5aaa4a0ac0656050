/*
 * Holds one routine argument plus an optional collation string, passing position, type, default
 * value and parent to the shared argument base.
 */
package platform.databricks.model.entity.routine;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.model.entities.base.BaseArgument;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.model.ArgumentMode;

import java.util.EnumSet;
import java.util.Set;

public class DatabricksArgument extends BaseArgument {
  /**
   * Every argument built here gets mode IN only, and this one set instance is handed to the base
   * for all of them.
   */
  private static final Set<ArgumentMode> ARGUMENT_MODES = EnumSet.of(ArgumentMode.IN);
  private final String collate;

  public DatabricksArgument(
      EntityHeader header,
      int position,
      BaseDataType dataType,
      String defaultValue,
      String collate,
      ModelEntity parent) {
    super(header, position, dataType, true, defaultValue, ARGUMENT_MODES, parent);
    // Stored as given; null is not rejected.
    this.collate = collate;
  }

  public String getCollate() {
    return this.collate;
  }
}
