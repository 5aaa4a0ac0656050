package com.quabevel.amp.platformplugin.model.entities.base.table;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.model.info.api.EntityWithIdHeaderSource;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.util.List;

/**
 * The type Abstract external table with id.
 */
public abstract class AbstractExternalTableWithId
        extends AbstractExternalTable
        implements EntityWithIdHeaderSource {

    /**
     * Instantiates a new Abstract external table with id.
     *
     * @param headerForFolder the header for folder
     * @param parent          the parent
     */
    public AbstractExternalTableWithId(final EntityWithIdHeader headerForFolder,
                                       final ModelEntity parent) {
        // The header with an id is passed to the parent as a plain header, and the child
        // categories default to columns only.
        super(headerForFolder, parent);
    }

    /**
     * Instantiates a new Abstract external table with id.
     *
     * @param headerForFolder      the header for folder
     * @param parent               the parent
     * @param supportedChildCategories the supported child categories
     */
    public AbstractExternalTableWithId(final EntityHeader headerForFolder,
                                       final ModelEntity parent,
                                       final List<EntityCategory> supportedChildCategories) {
        // This overload accepts a plain EntityHeader, not one with an id.
        super(headerForFolder, parent, supportedChildCategories);
    }
}
