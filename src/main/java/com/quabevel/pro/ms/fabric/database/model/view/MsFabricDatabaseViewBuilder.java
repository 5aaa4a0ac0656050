/*
 * Builds the database tree view for Fabric database connections. It limits the tree to that
 * platform's supported categories and adds category-in-category tag keys on top of the SQL view
 * builder's own keys.
 */
package com.quabevel.pro.ms.fabric.database.model.view;

import com.quabevel.amp.platformplugin.view.tag.DbTreeTagManager;
import com.quabevel.pro.ms.fabric.database.MsFabricDatabaseEntityCategories;
import com.quabevel.pro.ms.sql.model.view.AbstractMsSqlViewBuilder;
import com.quabevel.pro.platform.commonapi.dbtree.tag.key.CategoryInCategoryTagKey;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.preference.api.PreferenceService;

import jakarta.inject.Inject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

public class MsFabricDatabaseViewBuilder extends AbstractMsSqlViewBuilder {
    @Inject
    public MsFabricDatabaseViewBuilder(final PreferenceService preferenceService) {
        super(preferenceService);
    }

    @Override
    protected Set<EntityCategory> getSupportedCategories() {
        return MsFabricDatabaseEntityCategories.SUPPORTED_CATEGORIES;
    }

    @Override
    protected Collection<CategoryInCategoryTagKey> getCustomCategoryInCategoryTagKeys() {
        // The base keys are copied into a new list first, so the additions below never change the
        // collection the base class returned, and the base keys stay ahead of them.
        final ArrayList<CategoryInCategoryTagKey> result = new ArrayList<>(super.getCustomCategoryInCategoryTagKeys());
        // Adds keys relating TRIGGERS to TABLES, VIEWS and DATABASES, then keys for the
        // Characteristics group with FOREIGN_KEYS and REFERENCED_BY, then keys relating both of
        // those to TABLES.
        result.addAll(DbTreeTagManager.getCategoryInCategoriesTagKeys(EntityCategory.TRIGGERS, EntityCategory.TABLES,
                EntityCategory.VIEWS, EntityCategory.DATABASES));
        result.addAll(
                DbTreeTagManager.getCategoryInCategoriesTagKeys("Characteristics", EntityCategory.FOREIGN_KEYS, EntityCategory.REFERENCED_BY));
        result.addAll(DbTreeTagManager.getCategoryInCategoriesTagKeys(List.of(EntityCategory.FOREIGN_KEYS, EntityCategory.REFERENCED_BY),
                EntityCategory.TABLES));
        return result;
    }
}
