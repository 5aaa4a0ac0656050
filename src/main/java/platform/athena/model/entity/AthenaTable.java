/*
 * Models a table under an AthenaDatabase that uses AbstractTable's child categories; it starts
 * unloaded and allows refresh. Rename generation is off: canGenerateRename reports false and
 * generateRename throws UnsupportedOperationException if it is called anyway.
 */
package platform.athena.model.entity;

import com.quabevel.amp.platformplugin.model.entities.base.table.AbstractTable;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;

import platform.athena.model.entity.api.AthenaEntityWithColumns;

public class AthenaTable extends AbstractTable implements AthenaEntityWithColumns {

  public AthenaTable(final EntityHeader header, final AthenaDatabase parent) {
    super(header, parent, AbstractTable.CHILD_CATEGORIES);
    super.loaded = false;
  }

  @Override
  public boolean canBeRefreshed() {
    return true;
  }

  @Override
  public boolean canGenerateRename() {
    return false;
  }

  @Override
  public String generateRename() {
    throw new UnsupportedOperationException();
  }
}
