/*
 * Builds the tree-view presentation for generic entities that have columns. It wires a preference
 * service and the base extra-text, tooltip and name generators into the shared view builder, and
 * passes an empty map as the first argument. The supported categories come from
 * GenericEntityCategories. Custom category-in-category tag keys link table columns with tables,
 * views, system tables and system views.
 */
package com.quabevel.pro.generic.model.view;

import com.quabevel.amp.platformplugin.model.entities.api.baseentities.EntityWithColumns;
import com.quabevel.amp.platformplugin.model.entities.base.column.AbstractColumn;
import com.quabevel.amp.platformplugin.view.AbstractViewBuilder;
import com.quabevel.amp.platformplugin.view.generator.BaseExtraTextGenerator;
import com.quabevel.amp.platformplugin.view.generator.BaseNameGenerator;
import com.quabevel.amp.platformplugin.view.generator.BaseTooltipGenerator;
import com.quabevel.amp.platformplugin.view.tag.DbTreeTagManager;
import com.quabevel.pro.generic.GenericEntityCategories;
import com.quabevel.pro.platform.commonapi.dbtree.tag.key.CategoryInCategoryTagKey;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.preference.api.PreferenceService;

import jakarta.inject.Inject;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public class GenericViewBuilder extends AbstractViewBuilder<EntityWithColumns, AbstractColumn<EntityWithColumns>> {

    @Inject
    public GenericViewBuilder(final PreferenceService preferenceService) {
        // Each of the three generators is a new base instance per builder; the empty map is the
        // first super argument.
        super(Map.of(),
                preferenceService,
                new BaseExtraTextGenerator(),
                new BaseTooltipGenerator(),
                new BaseNameGenerator());
    }

    @Override
    protected Set<EntityCategory> getSupportedCategories() {
        // Delegates to the generic category set, so changes there change what this view supports.
        return GenericEntityCategories.SUPPORTED_CATEGORIES;
    }

    @Override
    protected Collection<CategoryInCategoryTagKey> getCustomCategoryInCategoryTagKeys() {
        // The table-columns category comes first and the four container categories follow it.
        return DbTreeTagManager.getCategoryInCategoriesTagKeys(
                EntityCategory.TABLE_COLUMNS,
                EntityCategory.TABLES,
                EntityCategory.VIEWS,
                EntityCategory.SYSTEM_TABLES,
                EntityCategory.SYSTEM_VIEWS);
    }

}
