/*
 * Models a system view that starts unloaded and reports that it can be refreshed; it adds no state
 * of its own beyond the base.
 */
package platforms.netezza.model.entities.views;

import com.quabevel.amp.platformplugin.model.entities.base.view.AbstractSystemViewWithId;
import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;

import platforms.netezza.model.entities.NetezzaSchema;
import platforms.netezza.model.entities.api.NetezzaEntityWithColumns;

public class NetezzaSystemView extends AbstractSystemViewWithId implements NetezzaEntityWithColumns {
    public NetezzaSystemView(final EntityWithIdHeader header, final NetezzaSchema parent) {
        super(header, parent);
        // Inherited flag cleared so the view begins unloaded.
        loaded = false;
    }

    @Override
    public boolean canBeRefreshed() {
        return true;
    }
}
