/*
 * Builds the Teradata tag setup for the database tree. One method gathers category-in-category tag
 * keys from several group calls to getCategoryInCategoriesTagKeys. The other method combines the
 * tags for every supported category with three table tags whose icon sets come from TeradataIcons.
 * Both methods are static and keep no state, so they build a fresh list on each call and can be
 * called in any order.
 */
package com.quabevel.pro.platform.teradata.core.dbtree.helper;

import com.quabevel.pro.platform.commonapi.dbtree.tag.BaseDbTreeTagManager;
import com.quabevel.pro.platform.commonapi.dbtree.tag.Tag;
import com.quabevel.pro.platform.commonapi.dbtree.tag.key.CategoryInCategoryTagKey;
import com.quabevel.pro.platform.teradata.core.dbtree.icons.TeradataIcons;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import static com.quabevel.pro.platform.commonapi.dbtree.tag.BaseDbTreeTagManager.getCategoryInCategoriesTagKeys;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.CHECK_CONSTRAINTS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.DATABASES;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.FOREIGN_KEYS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.INDEXES;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.PRIMARY_KEYS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.REFERENCED_BY;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.SYSTEM_DATABASES;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.SYSTEM_TABLES;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.TABLES;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.TABLE_COLUMNS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.UNIQUE_KEYS;
import static com.quabevel.pro.platform.teradata.core.TeradataEntityCategories.BASE_TABLES;
import static com.quabevel.pro.platform.teradata.core.TeradataEntityCategories.HASH_INDEXES;
import static com.quabevel.pro.platform.teradata.core.TeradataEntityCategories.JOIN_INDEXES;
import static com.quabevel.pro.platform.teradata.core.TeradataEntityCategories.SUPPORTED_CATEGORIES;
import static com.quabevel.pro.platform.teradata.core.TeradataEntityCategories.SYSTEM_HASH_INDEXES;
import static com.quabevel.pro.platform.teradata.core.TeradataEntityCategories.SYSTEM_JOIN_INDEXES;
import static com.quabevel.pro.platform.teradata.core.TeradataEntityCategories.TERADATA_INDEX_OBJECT_CATEGORIES;
import static com.quabevel.pro.platform.teradata.core.TeradataEntityCategories.TERADATA_OBJECT_WITH_COLUMNS_CATEGORIES;

/**
 * The TeradataViewBuilderTagUtil class provides methods for Teradata category-in-category tag keys and custom tags.
 */
public final class TeradataViewBuilderTagUtil {
    /**
     * Private so the class, which only holds static members, is never instantiated.
     */
    private TeradataViewBuilderTagUtil() {
    }

    /**
     * Creates category-in-category tag keys.
     *
     * @return List of category-in-category tag keys.
     */
    public static Collection<CategoryInCategoryTagKey> getTeradataCategoryInCategoryTagKeys() {
        // Results are collected in call order, and the same key produced by two calls is kept
        // twice because an ArrayList does not remove duplicates.
        ArrayList<CategoryInCategoryTagKey> tagKeys = new ArrayList<>();

        // Columns and the "Characteristics" group are registered for every category of objects
        // that have columns.
        tagKeys.addAll(getCategoryInCategoriesTagKeys(List.of(TABLE_COLUMNS, "Characteristics"),
                TERADATA_OBJECT_WITH_COLUMNS_CATEGORIES));
        // Index objects get the same pair plus BASE_TABLES, which gives index nodes a base-table
        // level alongside their columns.
        tagKeys.addAll(getCategoryInCategoriesTagKeys(List.of(TABLE_COLUMNS, BASE_TABLES, "Characteristics"),
                TERADATA_INDEX_OBJECT_CATEGORIES));

        // Uses the single-string overload, so "Characteristics" is paired with each listed key,
        // constraint, index and database category.
        tagKeys.addAll(getCategoryInCategoriesTagKeys("Characteristics", PRIMARY_KEYS, UNIQUE_KEYS,
                FOREIGN_KEYS, REFERENCED_BY, INDEXES, CHECK_CONSTRAINTS, DATABASES, SYSTEM_DATABASES));
        // The key, reference, index and check-constraint groups are registered for both user and
        // system tables.
        tagKeys.addAll(getCategoryInCategoriesTagKeys(List.of(PRIMARY_KEYS, UNIQUE_KEYS,
                        FOREIGN_KEYS, REFERENCED_BY, INDEXES, CHECK_CONSTRAINTS), TABLES, SYSTEM_TABLES));

        // Join and hash indexes are keyed under TABLES only, while their system counterparts on
        // the next line go under SYSTEM_TABLES, so user and system variants are kept apart.
        tagKeys.addAll(getCategoryInCategoriesTagKeys(List.of(JOIN_INDEXES, HASH_INDEXES), TABLES));
        tagKeys.addAll(getCategoryInCategoriesTagKeys(List.of(SYSTEM_JOIN_INDEXES, SYSTEM_HASH_INDEXES), SYSTEM_TABLES));
        return tagKeys;
    }

    /**
     * Each of these IDs is paired with the matching TeradataIcons icon set in
     * getTeradataCustomTags.
     */
    public static final String TAG_ID_TABLE_NO_PRIMARY_INDEX_OR_PARTITION = "TableNoPrimaryIndexOrPartition";
    public static final String TAG_ID_TABLE_QUEUE = "TableQueue";
    public static final String TAG_ID_TABLE_ERROR = "TableError";

    /**
     * Creates custom tags.
     *
     * @return List of custom tags.
     */
    public static Collection<Tag> getTeradataCustomTags() {
        // Copying into a new ArrayList lets the custom tags be appended whatever kind of
        // collection getCategoryTags returns, and it puts every category tag ahead of the custom
        // ones.
        List<Tag> tags = new ArrayList<>(BaseDbTreeTagManager.getCategoryTags(SUPPORTED_CATEGORIES));
        tags.addAll(List.of(
                Tag.builder().stringId(TAG_ID_TABLE_NO_PRIMARY_INDEX_OR_PARTITION).iconSet(TeradataIcons.ICON_SET_TABLE_NO_PRIMARY_INDEX_OR_PARTITION).build(),
                Tag.builder().stringId(TAG_ID_TABLE_QUEUE).iconSet(TeradataIcons.ICON_SET_TABLE_QUEUE).build(),
                Tag.builder().stringId(TAG_ID_TABLE_ERROR).iconSet(TeradataIcons.ICON_SET_TABLE_ERROR).build()
        ));
        return tags;
    }
}
