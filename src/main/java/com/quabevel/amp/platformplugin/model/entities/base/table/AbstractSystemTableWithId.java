package com.quabevel.amp.platformplugin.model.entities.base.table;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.model.info.base.EntityWithIdHeader;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.commonapi.model.IdInfo;

import java.util.List;

/**
 * The type Abstract system table with id.
 */
public abstract class AbstractSystemTableWithId
        extends AbstractSystemTable
        implements IdInfo {

    /**
     * Instantiates a new Abstract system table with id.
     *
     * @param headerForFolder the header for folder
     * @param parent          the parent
     */
    protected AbstractSystemTableWithId(final EntityWithIdHeader headerForFolder,
                                     final ModelEntity parent) {
        // CHILD_CATEGORIES here resolves to the inherited AbstractSystemTable list of columns and
        // foreign keys.
        this(headerForFolder, parent, CHILD_CATEGORIES);
    }

    /**
     * Instantiates a new Abstract system table with id.
     * @param headerForFolder headerForFolder
     * @param parent parent
     * @param supportedCategories supportedCategories
     */
    protected AbstractSystemTableWithId(final EntityWithIdHeader headerForFolder, final ModelEntity parent,
                                        final List<EntityCategory> supportedCategories) {
        super(headerForFolder, parent, supportedCategories);
    }

    @Override
    public EntityWithIdHeader getHeader() {
        // This cast holds only because both constructors take an EntityWithIdHeader, which is
        // stored as the header.
        return (EntityWithIdHeader) super.getHeader();
    }

    @Override
    public String getId() {
        // The id comes straight from the header, so it is fixed when the object is built.
        return getHeader().getId();
    }
}
