/*
 * Represents a Trino catalog under the server whose only child category is schemas. It starts
 * marked not loaded, always allows refresh, and reaches its server by casting its parent.
 */
package platform.trino.model.entity;

import com.quabevel.amp.platformplugin.model.entities.api.baseentities.EmptyOverrideSource;
import com.quabevel.amp.platformplugin.model.entities.base.AbstractModelEntity;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.util.List;

import platform.trino.TrinoEntityCategories;

public class TrinoCatalog extends AbstractModelEntity implements EmptyOverrideSource {
    private static final List<EntityCategory> CHILD_CATEGORIES = List.of(EntityCategory.SCHEMAS);

    public TrinoCatalog(final EntityHeader header, final TrinoServer parent) {
        super(TrinoEntityCategories.CATALOGS, header, parent, CHILD_CATEGORIES);
        loaded = false;
    }

    @Override
    public boolean canBeRefreshed() {
        return true;
    }

    public TrinoServer getServer() {
        // The cast relies on the parent being the TrinoServer given to the constructor.
        return (TrinoServer) getParent();
    }
}
