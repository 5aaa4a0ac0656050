/*
 * Models a Trino system table inside a schema, with columns as its only child category. It can be
 * refreshed but cannot generate DDL or a rename.
 */
package platform.trino.model.entity;

import com.quabevel.amp.platformplugin.model.entities.base.AbstractModelEntity;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.util.List;

import platform.trino.model.entity.api.TrinoEntityWithColumns;

public class TrinoSystemTable extends AbstractModelEntity implements TrinoEntityWithColumns {
    public static final List<EntityCategory> CHILD_CATEGORIES = List.of(EntityCategory.TABLE_COLUMNS);

    public TrinoSystemTable(EntityHeader header, TrinoSchema parent) {
        super(EntityCategory.SYSTEM_TABLES, header, parent, CHILD_CATEGORIES);
        loaded = false;
    }

    @Override
    public boolean canGenerateDdl() {
        return false;
    }

    @Override
    public boolean canGenerateRename() {
        return false;
    }

    /**
     * Throws every time. Callers are meant to check canGenerateRename, which is false, before
     * calling this.
     */
    @Override
    public String generateRename() {
        throw new UnsupportedOperationException("Renaming is not available for system table");
    }

    @Override
    public boolean canBeRefreshed() {
        return true;
    }
}
