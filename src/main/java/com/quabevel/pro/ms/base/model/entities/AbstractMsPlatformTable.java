package com.quabevel.pro.ms.base.model.entities;

import com.quabevel.amp.platformplugin.model.entities.base.table.AbstractTable;
import com.quabevel.amp.platformplugin.model.info.api.EntityWithIdHeaderSource;
import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.amp.platformplugin.util.ModelEntityUtils;
import com.quabevel.pro.ms.base.model.entities.api.MsPlatformEntityWithColumns;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.util.List;

public abstract class AbstractMsPlatformTable extends AbstractTable implements MsPlatformEntityWithColumns, EntityWithIdHeaderSource {
    /**
     * Base table categories plus keys, indexes and statistics; the categories a subclass passes
     * must be among these.
     */
    public static final List<EntityCategory> CHILD_CATEGORIES =
            ModelEntityUtils.combineSupportedCategories(
                    AbstractTable.CHILD_CATEGORIES,
                    EntityCategory.PRIMARY_KEYS,
                    EntityCategory.UNIQUE_KEYS,
                    EntityCategory.INDEXES,
                    EntityCategory.STATISTICS
            );

    public AbstractMsPlatformTable(EntityWithIdHeader header, AbstractMsPlatformSchema parent, List<EntityCategory> supportedCategories) {
        super(header,
                parent,
                verifySupportedCategories(supportedCategories, CHILD_CATEGORIES, header.getName(), EntityCategory.TABLES));

        // AbstractModelEntityWithId constructor is not updating the loaded flag to false if list of categories has been changed
        // but the abstract table has child elements hence we have to set the flag manually
        this.loaded = false;
    }

    @Override
    public boolean canBeRefreshed() {
        return true;
    }
}
