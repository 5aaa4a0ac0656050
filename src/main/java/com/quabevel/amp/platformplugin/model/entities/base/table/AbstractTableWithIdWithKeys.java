package com.quabevel.amp.platformplugin.model.entities.base.table;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.model.info.api.EntityWithIdHeaderSource;
import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.util.List;

/**
 * The type Abstract table with id with keys.
 */
public abstract class AbstractTableWithIdWithKeys
        extends AbstractTableWithKeys
        implements EntityWithIdHeaderSource {

    /**
     * Instantiates a new Abstract table with id with keys.
     *
     * @param headerForFolder          the header for folder
     * @param parent                   the parent
     * @param supportedChildCategories the supported child categories
     */
    public AbstractTableWithIdWithKeys(final EntityWithIdHeader headerForFolder,
                                       final ModelEntity parent,
                                       final List<EntityCategory> supportedChildCategories) {
        // Child categories are forwarded unchanged and then verified by AbstractTableWithKeys.
        super(headerForFolder, parent, supportedChildCategories);
    }
}
