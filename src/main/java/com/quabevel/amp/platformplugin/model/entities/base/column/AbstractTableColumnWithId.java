/*
 * Column that also carries a string id. The parent arrives as a plain ModelEntity, so it is not
 * passed up through the constructor chain (which receives null) but attached afterwards with
 * linkParent.
 */
package com.quabevel.amp.platformplugin.model.entities.base.column;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.model.entities.api.baseentities.EntityWithColumns;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.model.IdInfo;

public abstract class AbstractTableColumnWithId<EntityType extends EntityWithColumns> extends AbstractColumn<EntityType>
        implements IdInfo {
    private final String id;

    protected AbstractTableColumnWithId(final String id,
                                        final String name,
                                        final String unquotedName,
                                        final String description,
                                        final int position,
                                        final BaseDataType dataType,
                                        final boolean isNullable,
                                        final String defaultValue,
                                        final ModelEntity parent) {
        // The super constructor expects EntityType, which a ModelEntity parameter cannot supply,
        // so null goes in and the real parent is linked below.
        super(name, unquotedName, description, position, dataType, isNullable, defaultValue, null);

        // The id is assigned before linkParent runs, so it is already set for anything that call
        // reaches.
        this.id = id;
        linkParent(this, parent);
    }

    @Override
    public String getId() {
        return this.id;
    }
}
