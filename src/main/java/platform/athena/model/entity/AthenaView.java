/*
 * Models a view that starts unloaded and allows refresh. The constructor accepts any ModelEntity
 * parent, but the AthenaEntityWithDatabase defaults cast the parent to AthenaDatabase, so any
 * other parent fails there.
 */
package platform.athena.model.entity;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.model.entities.base.view.AbstractView;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;

import platform.athena.model.entity.api.AthenaEntityWithColumns;

public class AthenaView extends AbstractView implements AthenaEntityWithColumns {

  public AthenaView(final EntityHeader header, final ModelEntity parent) {
    super(header, parent);
    super.loaded = false;
  }

  @Override
  public boolean canBeRefreshed() {
    return true;
  }
}
