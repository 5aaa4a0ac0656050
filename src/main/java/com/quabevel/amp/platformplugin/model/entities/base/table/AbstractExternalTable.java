package com.quabevel.amp.platformplugin.model.entities.base.table;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.model.entities.api.baseentities.EntityWithColumns;
import com.quabevel.amp.platformplugin.model.entities.base.AbstractModelEntity;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.util.List;

import static com.quabevel.pro.platform.commonapi.model.EntityCategory.EXTERNAL_TABLES;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.TABLE_COLUMNS;
import static java.util.List.of;

/**
 * The type Abstract external table.
 */
public abstract class AbstractExternalTable
        extends AbstractModelEntity
        implements EntityWithColumns {

    /**
     * External tables expose only columns as children by default.
     */
    public static final List<EntityCategory> CHILD_CATEGORIES = of(TABLE_COLUMNS);

    /**
     * Instantiates a new Abstract external table.
     *
     * @param headerForFolder the header for folder
     * @param parent          the parent
     */
    public AbstractExternalTable(final EntityHeader headerForFolder,
                                 final ModelEntity parent) {
        // The default passes CHILD_CATEGORIES, so external tables built this way support column
        // children only.
        this(headerForFolder, parent, CHILD_CATEGORIES);
    }

    /**
     * Instantiates a new Abstract external table.
     *
     * @param headerForFolder   the header for folder
     * @param parent            the parent
     * @param supportedChildCategories the supported child categories
     */
    public AbstractExternalTable(final EntityHeader headerForFolder,
                                 final ModelEntity parent,
                                 final List<EntityCategory> supportedChildCategories) {
        // Unlike the system table and table bases, this constructor forwards the categories
        // without calling verifySupportedCategories.
        super(EXTERNAL_TABLES, headerForFolder, parent, supportedChildCategories);
    }
}
