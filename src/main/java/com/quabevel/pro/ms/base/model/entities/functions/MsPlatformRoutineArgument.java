/*
 * Models a routine argument whose mode set always holds only ArgumentMode.IN. It passes null as
 * the fifth BaseArgument constructor value, so callers cannot choose the mode.
 */
package com.quabevel.pro.ms.base.model.entities.functions;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.model.entities.base.BaseArgument;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.model.ArgumentMode;

import java.util.EnumSet;
import java.util.Set;

public class MsPlatformRoutineArgument extends BaseArgument {
  /**
   * One static EnumSet is passed to every instance, so all arguments share the same mode set
   * object.
   */
  private static final Set<ArgumentMode> ARGUMENT_MODES = EnumSet.of(ArgumentMode.IN);

  public MsPlatformRoutineArgument(EntityHeader entityHeader, int position,
                                   BaseDataType dataType, boolean isNullable, ModelEntity parent) {
    super(entityHeader, position, dataType, isNullable, null, ARGUMENT_MODES, parent);
  }
}
