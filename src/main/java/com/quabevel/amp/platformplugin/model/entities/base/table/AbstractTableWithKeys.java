package com.quabevel.amp.platformplugin.model.entities.base.table;

import com.quabevel.amp.platformplugin.model.entities.api.ModelEntity;
import com.quabevel.amp.platformplugin.model.info.base.EntityHeader;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;

import java.util.List;

import static com.quabevel.pro.platform.commonapi.model.EntityCategory.FOREIGN_KEYS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.PRIMARY_KEYS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.TABLES;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.TABLE_COLUMNS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.UNIQUE_KEYS;
import static java.util.List.of;

/**
 * The type Abstract table with keys.
 */
public abstract class AbstractTableWithKeys
    extends AbstractTable {

    /**
     * The constant CHILD_CATEGORIES.
     */
    public static final List<EntityCategory> CHILD_CATEGORIES = of(
        TABLE_COLUMNS,
        PRIMARY_KEYS,
        FOREIGN_KEYS,
        UNIQUE_KEYS);

    /**
     * Instantiates a new Abstract table with keys.
     *
     * @param headerForFolder      the header for folder
     * @param parent               the parent
     * @param supportedCategories the supported child categories
     */
    public AbstractTableWithKeys(final EntityHeader headerForFolder,
                                 final ModelEntity parent,
                                 final List<EntityCategory> supportedCategories) {
        // Key categories are accepted here, but AbstractTable then checks the same list against
        // columns only, so the list must pass both checks.
        super(headerForFolder, parent,
            verifySupportedCategories(supportedCategories, CHILD_CATEGORIES, headerForFolder.getName(),
                TABLES));
    }
}
