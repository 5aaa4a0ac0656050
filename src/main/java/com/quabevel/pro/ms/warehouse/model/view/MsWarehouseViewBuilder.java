/*
 * Sets up a platform view builder for warehouse entities. It is limited to the warehouse
 * supported-category set. It extends the inherited category-in-category tag keys with one more
 * group built from triggers and tables. The constructor pairs the injected preference service with
 * a new extra-text generator.
 */
package com.quabevel.pro.ms.warehouse.model.view;

import com.quabevel.amp.platformplugin.view.tag.DbTreeTagManager;
import com.quabevel.pro.ms.base.model.view.AbstractMsPlatformViewBuilder;
import com.quabevel.pro.ms.base.model.view.generator.MsPlatformExtraTextGenerator;
import com.quabevel.pro.ms.warehouse.MsWarehouseEntityCategories;
import com.quabevel.pro.platform.commonapi.dbtree.tag.key.CategoryInCategoryTagKey;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.preference.api.PreferenceService;

import jakarta.inject.Inject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

public class MsWarehouseViewBuilder extends AbstractMsPlatformViewBuilder {

    @Inject
    public MsWarehouseViewBuilder(PreferenceService preferenceService) {
        super(preferenceService, new MsPlatformExtraTextGenerator());
    }

    @Override
    protected Set<EntityCategory> getSupportedCategories() {
        return MsWarehouseEntityCategories.SUPPORTED_CATEGORIES;
    }

    @Override
    protected Collection<CategoryInCategoryTagKey> getCustomCategoryInCategoryTagKeys() {
        // Copying into a new list lets keys be appended without depending on whether the inherited
        // collection is mutable.
        List<CategoryInCategoryTagKey> result = new ArrayList<>(super.getCustomCategoryInCategoryTagKeys());

        // Keys for TRIGGERS with TABLES go after the inherited keys, and duplicates are not
        // filtered out.
        result.addAll(DbTreeTagManager.getCategoryInCategoriesTagKeys(EntityCategory.TRIGGERS, EntityCategory.TABLES));

        return result;
    }
}
