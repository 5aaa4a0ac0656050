/*
 * Supplies the MS platform's settings to the shared view builder for tree entities with columns:
 * an empty counter map, the injected preference service and extra-text generator, and fresh base
 * tooltip and name generators. It also supplies the extra category-in-category tag keys, which
 * group column, argument and statistics categories with the table, view and function categories
 * listed beside them.
 */
package com.quabevel.pro.ms.base.model.view;

import com.quabevel.amp.platformplugin.view.AbstractViewBuilder;
import com.quabevel.amp.platformplugin.view.generator.BaseExtraTextGenerator;
import com.quabevel.amp.platformplugin.view.generator.BaseNameGenerator;
import com.quabevel.amp.platformplugin.view.generator.BaseTooltipGenerator;
import com.quabevel.amp.platformplugin.view.tag.DbTreeTagManager;
import com.quabevel.pro.ms.base.model.entities.AbstractMsPlatformColumn;
import com.quabevel.pro.ms.base.model.entities.api.MsPlatformEntityWithColumns;
import com.quabevel.pro.platform.commonapi.dbtree.tag.key.CategoryInCategoryTagKey;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.preference.api.PreferenceService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.function.Function;

import static com.quabevel.pro.platform.commonapi.model.EntityCategory.AGGREGATE_FUNCTIONS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.ARGUMENTS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.EXTERNAL_TABLES;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.SCALAR_FUNCTIONS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.STATISTICS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.SYSTEM_VIEWS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.TABLES;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.TABLE_COLUMNS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.TABLE_FUNCTIONS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.VIEWS;

public abstract class AbstractMsPlatformViewBuilder
        extends AbstractViewBuilder<MsPlatformEntityWithColumns, AbstractMsPlatformColumn> {

    /**
     * An empty, immutable map, so the base builder gets no per-category counter functions for this
     * platform.
     */
    private static final Map<EntityCategory, Function<Object, Integer>> MS_SQL_COUNTERS = Map.of();

    public AbstractMsPlatformViewBuilder(PreferenceService preferenceService,
                                               BaseExtraTextGenerator extraTextGenerator) {
        // The tooltip and name generators are created new for each builder, while the extra-text
        // generator comes from the caller, so a platform subclass can pass its own.
        super(MS_SQL_COUNTERS, preferenceService, extraTextGenerator, new BaseTooltipGenerator(),
                new BaseNameGenerator());
    }

    /**
     * Builds a new mutable list on each call, so the caller may change the result without touching
     * shared state.
     */
    @Override
    protected Collection<CategoryInCategoryTagKey> getCustomCategoryInCategoryTagKeys() {
        ArrayList<CategoryInCategoryTagKey> tagKeys = new ArrayList<>();
        // Pairs TABLE_COLUMNS with the four relation categories that hold columns: tables, views,
        // system views and external tables.
        tagKeys.addAll(DbTreeTagManager.getCategoryInCategoriesTagKeys(TABLE_COLUMNS, TABLES, VIEWS, SYSTEM_VIEWS,
                EXTERNAL_TABLES));
        // Pairs ARGUMENTS with scalar, table and aggregate functions.
        tagKeys.addAll(DbTreeTagManager.getCategoryInCategoriesTagKeys(ARGUMENTS, SCALAR_FUNCTIONS,
                TABLE_FUNCTIONS, AGGREGATE_FUNCTIONS));
        // Pairs STATISTICS with tables and views only; the other relation kinds get no statistics
        // key here.
        tagKeys.addAll(DbTreeTagManager.getCategoryInCategoriesTagKeys(STATISTICS, TABLES, VIEWS));
        return tagKeys;
    }
}
