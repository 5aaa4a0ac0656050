/*
 * A system view that exposes columns, starts unloaded and can be refreshed. Unlike the system
 * table, it accepts any ModelEntity as parent and keeps the base class's child categories.
 */
package com.quabevel.pro.yellowbrick.model.entity;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.model.entities.base.view.AbstractSystemView;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.yellowbrick.model.entity.api.YellowbrickEntityWithColumns;

public class YellowbrickSystemView extends AbstractSystemView implements YellowbrickEntityWithColumns {

  public YellowbrickSystemView(EntityHeader header, ModelEntity parent) {
    super(header, parent);
    this.loaded = false;
  }

  @Override
  public boolean canBeRefreshed() {
    return true;
  }
}
