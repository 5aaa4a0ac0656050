/*
 * Wraps an EntityHeader as entity info for a database, adding nothing to BaseEntityInfo.
 */
package platform.athena.model.info.database;

import com.quabevel.amp.platformplugin.model.info.base.BaseEntityInfo;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;

public class AthenaDatabaseInfo extends BaseEntityInfo {
  public AthenaDatabaseInfo(final EntityHeader header) {
    super(header);
  }
}
