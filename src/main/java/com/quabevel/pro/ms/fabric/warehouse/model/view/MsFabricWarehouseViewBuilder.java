/*
 * Configures the shared MS platform view builder for the Fabric warehouse: it limits the view to
 * the warehouse's supported categories and adds a tag key for triggers nested in tables to the
 * inherited custom keys.
 */
package com.quabevel.pro.ms.fabric.warehouse.model.view;

import com.quabevel.amp.platformplugin.view.tag.DbTreeTagManager;
import com.quabevel.pro.ms.base.model.view.AbstractMsPlatformViewBuilder;
import com.quabevel.pro.ms.base.model.view.generator.MsPlatformExtraTextGenerator;
import com.quabevel.pro.ms.fabric.warehouse.MsFabricWarehouseEntityCategories;
import com.quabevel.pro.platform.commonapi.dbtree.tag.key.CategoryInCategoryTagKey;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.preference.api.PreferenceService;

import jakarta.inject.Inject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;

public class MsFabricWarehouseViewBuilder extends AbstractMsPlatformViewBuilder {

    @Inject
    public MsFabricWarehouseViewBuilder(final PreferenceService msServiceProvider) {
        // The injected preference service and a fresh extra-text generator for each builder
        // instance go to the base class.
        super(msServiceProvider, new MsPlatformExtraTextGenerator());
    }

    @Override
    protected Set<EntityCategory> getSupportedCategories() {
        return MsFabricWarehouseEntityCategories.SUPPORTED_CATEGORIES;
    }

    @Override
    protected Collection<CategoryInCategoryTagKey> getCustomCategoryInCategoryTagKeys() {
        final var result = new ArrayList<>(super.getCustomCategoryInCategoryTagKeys());
        // The parent's keys go into a new list first, so this method does not modify the inherited
        // collection.
        result.addAll(DbTreeTagManager.getCategoryInCategoriesTagKeys(EntityCategory.TRIGGERS, EntityCategory.TABLES));
        return result;
    }
}
