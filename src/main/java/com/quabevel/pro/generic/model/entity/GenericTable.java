/*
 * Represents a user table whose children are columns, built from raw name strings wrapped in a new
 * header. It reports that it can be refreshed but not renamed. generateRename returns null, which
 * matches canGenerateRename returning false.
 */
package com.quabevel.pro.generic.model.entity;

import com.quabevel.amp.platformplugin.model.entities.base.table.AbstractTable;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.generic.model.entity.api.ContainerEntity;
import com.quabevel.pro.generic.model.entity.api.GenericEntityWithColumns;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.util.List;

public class GenericTable extends AbstractTable implements GenericEntityWithColumns {
    /**
     * Columns are the only child category a table supports.
     */
    public static final List<EntityCategory> CHILD_CATEGORIES = List.of(EntityCategory.TABLE_COLUMNS);

    public GenericTable(String name, String unquotedName, String description, ContainerEntity<?> parent, boolean isLoaded) {
        super(new EntityHeader(name, unquotedName, description), parent, CHILD_CATEGORIES);
        loaded = isLoaded;
    }

    @Override
    public boolean canBeRefreshed() {
        return true;
    }

    @Override
    public String generateRename() {
        return null;
    }

    @Override
    public boolean canGenerateRename() {
        return false;
    }
}
