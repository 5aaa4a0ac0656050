package com.quabevel.amp.platformplugin.model.entities.base.table;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.model.entities.api.baseentities.EntityWithColumns;
import com.quabevel.amp.platformplugin.model.entities.base.AbstractModelEntity;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.util.List;

import static com.quabevel.pro.platform.commonapi.model.EntityCategory.FOREIGN_KEYS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.SYSTEM_TABLES;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.TABLE_COLUMNS;
import static java.util.List.of;

/**
 * The type Abstract system table.
 */
public abstract class AbstractSystemTable
        extends AbstractModelEntity
        implements EntityWithColumns {

    /**
     * System tables may hold foreign keys as well as columns, but not primary or unique keys.
     */
    public static final List<EntityCategory> CHILD_CATEGORIES = of(TABLE_COLUMNS, FOREIGN_KEYS);

    /**
     * Instantiates a new Abstract system table.
     *
     * @param headerForFolder the header for folder
     * @param parent          the parent
     */
    public AbstractSystemTable(final EntityHeader headerForFolder,
                               final ModelEntity parent) {
        // The default list always passes the verification step in the three-argument constructor.
        this(headerForFolder, parent, CHILD_CATEGORIES);
    }

    /**
     * Instantiates a new Abstract system table.
     * @param headerForFolder headerForFolder
     * @param parent parent
     * @param supportedCategories supportedCategories
     */
    public AbstractSystemTable(final EntityHeader headerForFolder,
                               final ModelEntity parent,
                               final List<EntityCategory> supportedCategories) {
        // The requested categories are checked against columns and foreign keys before use, and
        // SYSTEM_TABLES is passed again only for reporting.
        super(SYSTEM_TABLES, headerForFolder, parent,
                verifySupportedCategories(supportedCategories, CHILD_CATEGORIES, headerForFolder.getName(),
                        SYSTEM_TABLES));
    }
}
