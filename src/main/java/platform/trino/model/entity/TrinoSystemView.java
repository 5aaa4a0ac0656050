/*
 * Models a Trino system view inside a schema that can be refreshed but offers no DDL.
 */
package platform.trino.model.entity;

import com.quabevel.amp.platformplugin.model.entities.base.view.AbstractSystemView;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;

import platform.trino.model.entity.api.TrinoEntityWithColumns;

public class TrinoSystemView extends AbstractSystemView implements TrinoEntityWithColumns {

    public TrinoSystemView(EntityHeader header, TrinoSchema schema) {
        super(header, schema);
        loaded = false;
    }

    @Override
    public boolean canGenerateDdl() {
        return false;
    }

    @Override
    public boolean canBeRefreshed() {
        return true;
    }

    /**
     * Throws every time, since system views cannot be renamed.
     */
    @Override
    public String generateRename() {
        throw new UnsupportedOperationException("Renaming is not available for system view");
    }
}
