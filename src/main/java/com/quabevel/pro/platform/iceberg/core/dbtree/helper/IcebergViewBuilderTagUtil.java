/*
 * Supplies the tag definitions for the Iceberg tree views. The first kind are tag keys that say
 * which child category or named group may appear under which parent category. The second is the
 * full tag set: the plain category tags plus four named group tags. Both methods are static and
 * build new lists on each call, so callers can add to or change what they receive. The
 * Characteristics label given to routine groups by the routine view helper is registered here
 * under the routine categories, next to the other group labels passed as strings.
 */
package com.quabevel.pro.platform.iceberg.core.dbtree.helper;

import com.quabevel.pro.platform.commonapi.dbtree.tag.BaseDbTreeTagManager;
import com.quabevel.pro.platform.commonapi.dbtree.tag.Tag;
import com.quabevel.pro.platform.commonapi.dbtree.tag.key.CategoryInCategoryTagKey;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.iceberg.core.IcebergEntityCategories;
import com.quabevel.pro.platform.iceberg.core.model.IcebergIcons;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import static com.quabevel.pro.platform.commonapi.dbtree.tag.BaseDbTreeTagManager.ICON_SET_CHARACTERISTICS;
import static com.quabevel.pro.platform.commonapi.dbtree.tag.BaseDbTreeTagManager.ICON_SET_SECURITY;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.ARGUMENTS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.EXTERNAL_TABLES;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.FOREIGN_KEYS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.PRIMARY_KEYS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.ROLES;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.SCALAR_FUNCTIONS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.STORED_PROCEDURES;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.SYSTEM_SCALAR_FUNCTIONS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.SYSTEM_VIEWS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.TABLES;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.TABLE_COLUMNS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.TABLE_FUNCTIONS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.UNIQUE_KEYS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.USERS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.VIEWS;
import static com.quabevel.pro.platform.iceberg.core.IcebergEntityCategories.EXTERNAL_STAGES;
import static com.quabevel.pro.platform.iceberg.core.IcebergEntityCategories.FILE_FORMATS;
import static com.quabevel.pro.platform.iceberg.core.IcebergEntityCategories.ICEBERG_TABLES;
import static com.quabevel.pro.platform.iceberg.core.IcebergEntityCategories.INBOUND_SHARES;
import static com.quabevel.pro.platform.iceberg.core.IcebergEntityCategories.INTERNAL_STAGES;
import static com.quabevel.pro.platform.iceberg.core.IcebergEntityCategories.OUTBOUND_SHARES;
import static com.quabevel.pro.platform.iceberg.core.IcebergEntityCategories.STORAGE_INTEGRATIONS;
import static com.quabevel.pro.platform.iceberg.core.IcebergEntityCategories.SUPPORTED_CATEGORIES;

public final class IcebergViewBuilderTagUtil {

    /**
     * Each UI label is the same string as its tag id, so renaming a TAG_ID constant also changes
     * the label shown.
     */
    public static final String TAG_ID_STAGES = "Stages";
    public static final String UI_STAGES = TAG_ID_STAGES;
    public static final String TAG_ID_SHARES = "Shares";
    public static final String UI_SHARES = TAG_ID_SHARES;
    public static final String TAG_ID_SECURITY = "Security";
    public static final String UI_SECURITY = TAG_ID_SECURITY;
    public static final String TAG_ID_STATISTICS = "Statistics";
    public static final String UI_STATISTICS = TAG_ID_STATISTICS;

    private IcebergViewBuilderTagUtil() {
    }

    /**
     * Concatenates the keys from five calls into one list, without removing duplicates. The five
     * groups are: columns under table and view categories; Characteristics under tables, key
     * categories, stages, shares, users, roles, storage integrations, file formats, tasks and
     * warehouses; Statistics under warehouses only; primary, unique and foreign keys under the
     * three table categories; and Arguments plus Characteristics under the four routine
     * categories.
     */
    public static Collection<CategoryInCategoryTagKey> getIcebergCategoryInCategoryTagKeys() {
        List<CategoryInCategoryTagKey> result = new ArrayList<>();

        result.addAll(BaseDbTreeTagManager.getCategoryInCategoriesTagKeys(TABLE_COLUMNS, TABLES, EXTERNAL_TABLES, ICEBERG_TABLES, VIEWS, SYSTEM_VIEWS));
        result.addAll(BaseDbTreeTagManager.getCategoryInCategoriesTagKeys("Characteristics",
            TABLES, EXTERNAL_TABLES, ICEBERG_TABLES, PRIMARY_KEYS, FOREIGN_KEYS, UNIQUE_KEYS, EXTERNAL_STAGES, INTERNAL_STAGES, OUTBOUND_SHARES, INBOUND_SHARES,
            USERS, ROLES, STORAGE_INTEGRATIONS, FILE_FORMATS, IcebergEntityCategories.TASKS, IcebergEntityCategories.WAREHOUSES));
        result.addAll(BaseDbTreeTagManager.getCategoryInCategoriesTagKeys(TAG_ID_STATISTICS, IcebergEntityCategories.WAREHOUSES));
        result.addAll(BaseDbTreeTagManager.getCategoryInCategoriesTagKeys(List.of(PRIMARY_KEYS, UNIQUE_KEYS, FOREIGN_KEYS),
            TABLES, EXTERNAL_TABLES, IcebergEntityCategories.ICEBERG_TABLES));
        result.addAll(BaseDbTreeTagManager.getCategoryInCategoriesTagKeys(List.of(ARGUMENTS, "Characteristics"),
            STORED_PROCEDURES, SCALAR_FUNCTIONS, TABLE_FUNCTIONS, SYSTEM_SCALAR_FUNCTIONS));
        return result;
    }

    /**
     * Starts from one category tag per supported category and copies the result into a mutable
     * list so the four group tags can be appended. Stages and Shares use Iceberg icon sets.
     * Security and Statistics reuse base icon sets, with Statistics borrowing the characteristics
     * icons.
     */
    public static Collection<Tag> getIcebergCustomTags() {
        // Copied so getCategoryTags receives its own list rather than the shared
        // SUPPORTED_CATEGORIES collection.
        ArrayList<EntityCategory> viewBuilderCategories = new ArrayList<>(SUPPORTED_CATEGORIES);
        List<Tag> tags = new ArrayList<>(BaseDbTreeTagManager.getCategoryTags(viewBuilderCategories));
        tags.add(new Tag(TAG_ID_STAGES, UI_STAGES, IcebergIcons.ICON_SET_STAGE, TAG_ID_STAGES));
        tags.add(new Tag(TAG_ID_SHARES, UI_SHARES, IcebergIcons.ICON_SET_SHARE, TAG_ID_SHARES));
        tags.add(new Tag(TAG_ID_SECURITY, UI_SECURITY, ICON_SET_SECURITY, TAG_ID_SECURITY));
        tags.add(new Tag(TAG_ID_STATISTICS, UI_STATISTICS, ICON_SET_CHARACTERISTICS, TAG_ID_STATISTICS));
        return tags;
    }
}
