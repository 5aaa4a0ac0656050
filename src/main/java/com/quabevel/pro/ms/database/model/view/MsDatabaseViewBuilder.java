/*
 * Database-tree view builder that limits the shown categories to the database platform's supported
 * set. It appends three groups of category-in-category tag keys to the inherited ones.
 */
package com.quabevel.pro.ms.database.model.view;

import com.quabevel.amp.platformplugin.view.tag.DbTreeTagManager;
import com.quabevel.pro.ms.database.MsDatabaseEntityCategories;
import com.quabevel.pro.ms.sql.model.view.AbstractMsSqlViewBuilder;
import com.quabevel.pro.platform.commonapi.dbtree.tag.key.CategoryInCategoryTagKey;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.preference.api.PreferenceService;

import jakarta.inject.Inject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

public class MsDatabaseViewBuilder extends AbstractMsSqlViewBuilder {

    @Inject
    public MsDatabaseViewBuilder(final PreferenceService preferenceService) {
        super(preferenceService);
    }

    @Override
    protected Set<EntityCategory> getSupportedCategories() {
        return MsDatabaseEntityCategories.SUPPORTED_CATEGORIES;
    }

    @Override
    protected Collection<CategoryInCategoryTagKey> getCustomCategoryInCategoryTagKeys() {
        // Starting from a copy of the parent's keys means the keys added below are appended rather
        // than replacing the inherited ones.
        final ArrayList<CategoryInCategoryTagKey> result =
                new ArrayList<>(super.getCustomCategoryInCategoryTagKeys());

        // Pairs TRIGGERS with each of tables, views and databases.
        result.addAll(DbTreeTagManager.getCategoryInCategoriesTagKeys(
                EntityCategory.TRIGGERS, EntityCategory.TABLES, EntityCategory.VIEWS, EntityCategory.DATABASES));
        // The same helper with a label first: foreign keys and referenced-by are grouped under the
        // name Characteristics.
        result.addAll(DbTreeTagManager.getCategoryInCategoriesTagKeys("Characteristics",
                EntityCategory.FOREIGN_KEYS, EntityCategory.REFERENCED_BY));
        // The list form pairs both foreign keys and referenced-by with TABLES in a single call.
        result.addAll(DbTreeTagManager.getCategoryInCategoriesTagKeys(
                List.of(EntityCategory.FOREIGN_KEYS, EntityCategory.REFERENCED_BY), EntityCategory.TABLES));

        return result;
    }
}
