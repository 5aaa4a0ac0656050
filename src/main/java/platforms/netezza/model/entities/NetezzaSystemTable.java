/*
 * Represents a system table under a schema that starts with the inherited loaded flag false and
 * reports that it can be refreshed.
 */
package platforms.netezza.model.entities;

import com.quabevel.amp.platformplugin.model.entities.base.table.AbstractSystemTableWithId;
import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;

import platforms.netezza.model.entities.api.NetezzaEntityWithColumns;

public class NetezzaSystemTable extends AbstractSystemTableWithId implements NetezzaEntityWithColumns {
    public NetezzaSystemTable(EntityWithIdHeader header, NetezzaSchema parent) {
        super(header, parent);
        loaded = false;
    }

    @Override
    public boolean canBeRefreshed() {
        return true;
    }
}
