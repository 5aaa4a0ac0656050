/*
 * Declares the Postgres-specific tag ids, icons and tags that the tree builders use, and which
 * child groups may appear inside which parent categories. getPostgresCategoryInCategoryTagKeys
 * collects those child-in-parent keys from the shared tag manager helpers. getPostgresCustomTags
 * builds the tag list: category tags for every supported Postgres category plus the extra group
 * and trigger tags. The trigger helper looks tags up by the ids declared here, so both sides must
 * stay in step.
 */
package com.quabevel.pro.platform.postgres.core.dbtree.helper;

import static com.quabevel.pro.platform.commonapi.dbtree.icons.IconFiles.ICON_SET_ARGUMENT;
import static com.quabevel.pro.platform.commonapi.dbtree.tag.BaseDbTreeTagManager.ICON_SET_CHARACTERISTICS;
import static com.quabevel.pro.platform.commonapi.dbtree.tag.BaseDbTreeTagManager.addIndexExpressionTag;
import static com.quabevel.pro.platform.commonapi.dbtree.tag.BaseDbTreeTagManager.getCategoryInCategoriesTagKeys;
import static com.quabevel.pro.platform.commonapi.dbtree.tag.BaseDbTreeTagManager.getCategoryTags;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.AGGREGATE_FUNCTIONS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.ARGUMENTS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.CHECK_CONSTRAINTS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.EXCLUDE_CONSTRAINTS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.FOREIGN_KEYS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.INDEXES;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.MATERIALIZED_VIEWS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.PRIMARY_KEYS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.REFERENCED_BY;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.SCALAR_FUNCTIONS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.STORED_PROCEDURES;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.SYSTEM_AGGREGATE_FUNCTIONS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.SYSTEM_MATERIALIZED_VIEWS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.SYSTEM_SCALAR_FUNCTIONS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.SYSTEM_TABLES;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.SYSTEM_TABLE_FUNCTIONS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.SYSTEM_VIEWS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.TABLES;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.TABLE_COLUMNS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.TABLE_FUNCTIONS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.TRIGGERS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.UNIQUE_KEYS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.VIEWS;

import com.quabevel.pro.platform.commonapi.dbtree.icons.IconSet;
import com.quabevel.pro.platform.commonapi.dbtree.tag.Tag;
import com.quabevel.pro.platform.commonapi.dbtree.tag.key.CategoryInCategoryTagKey;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.postgres.core.PostgresEntityCategories;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class PostgresViewBuilderTagUtil {

    /**
     * Tag id for the trigger function argument group and its entries.
     */
    public static final String TAG_ID_TRIGGER_FUNCTION_ARGUMENTS = "TriggerFunctionArguments";
    /**
     * Tag id given to triggers that have a constraint.
     */
    public static final String TAG_ID_CONSTRAINT_TRIGGERS = "ConstraintTriggers";

    public static final String ICON_CONSTRAINT_TRIGGER = "/assets/com/quabevel/pro/platform/postgres/base/postgres_trigger_constraint.svg";
    public static final String ICON_CONSTRAINT_TRIGGER_ERROR = "/assets/com/quabevel/pro/platform/postgres/base/postgres_trigger_constraint_error.svg";

    /**
     * Pairs the normal and the error icon for constraint triggers.
     */
    public static final IconSet ICON_SET_CONSTRAINT_TRIGGER
            = new IconSet(ICON_CONSTRAINT_TRIGGER, ICON_CONSTRAINT_TRIGGER_ERROR);

    private PostgresViewBuilderTagUtil() {
    }

    /**
     * Each call pairs its first argument, a child category or a list of children, with every
     * parent category after it. Keys are appended in call order and nothing is deduplicated.
     */
    public static Collection<CategoryInCategoryTagKey> getPostgresCategoryInCategoryTagKeys() {
        ArrayList<CategoryInCategoryTagKey> result = new ArrayList<>();

        // Column groups appear under table-like and view-like objects and under triggers.
        result.addAll(getCategoryInCategoriesTagKeys(TABLE_COLUMNS,
                TABLES, SYSTEM_TABLES,
                VIEWS, SYSTEM_VIEWS,
                MATERIALIZED_VIEWS, SYSTEM_MATERIALIZED_VIEWS,
                TRIGGERS
        ));
        // Every function and procedure kind gets an arguments group and a Characteristics group.
        result.addAll(getCategoryInCategoriesTagKeys(
                List.of(
                        ARGUMENTS,
                        "Characteristics"
                ),
                SCALAR_FUNCTIONS, SYSTEM_SCALAR_FUNCTIONS,
                TABLE_FUNCTIONS, SYSTEM_TABLE_FUNCTIONS,
                AGGREGATE_FUNCTIONS, SYSTEM_AGGREGATE_FUNCTIONS,
                STORED_PROCEDURES
        ));

        // Ordinary tables get the full set of key, constraint, index and trigger groups.
        result.addAll(getCategoryInCategoriesTagKeys(
                List.of(PRIMARY_KEYS, FOREIGN_KEYS, REFERENCED_BY, UNIQUE_KEYS, CHECK_CONSTRAINTS, EXCLUDE_CONSTRAINTS, INDEXES, TRIGGERS),
                TABLES
        ));
        // System tables get only the key and referenced-by groups.
        result.addAll(getCategoryInCategoriesTagKeys(
                List.of(PRIMARY_KEYS, FOREIGN_KEYS, REFERENCED_BY, UNIQUE_KEYS),
                SYSTEM_TABLES
        ));
        // Views get only a triggers group.
        result.addAll(getCategoryInCategoriesTagKeys(
                List.of(TRIGGERS),
                VIEWS
        ));
        // Materialized views, system ones included, get an indexes group.
        result.addAll(getCategoryInCategoriesTagKeys(
                INDEXES,
                MATERIALIZED_VIEWS, SYSTEM_MATERIALIZED_VIEWS
        ));
        // Characteristics
        result.addAll(getCategoryInCategoriesTagKeys(
                "Characteristics",
                PRIMARY_KEYS, FOREIGN_KEYS, REFERENCED_BY, UNIQUE_KEYS, CHECK_CONSTRAINTS, EXCLUDE_CONSTRAINTS, INDEXES, TRIGGERS
        ));
        // Primary keys, unique keys and exclude constraints, which PostgreSQL backs with an index,
        // get both an index-characteristics and a storage-parameters group.
        result.addAll(getCategoryInCategoriesTagKeys(
                List.of("IndexCharacteristics", "StorageParameters"),
                PRIMARY_KEYS, UNIQUE_KEYS, EXCLUDE_CONSTRAINTS
        ));
        // Matches the storage-parameter subgroup the index helper adds under an index.
        result.addAll(getCategoryInCategoriesTagKeys(
                "StorageParameters",
                INDEXES
        ));

        return result;
    }

    public static Collection<Tag> getPostgresCustomTags() {

        // Copied into a mutable list before being handed to getCategoryTags.
        ArrayList<EntityCategory> viewBuilderCategories = new ArrayList<>(PostgresEntityCategories.SUPPORTED_CATEGORIES);

        ArrayList<Tag> tags = new ArrayList<>(getCategoryTags(viewBuilderCategories));
        // addIndexExpressionTag is given the list itself, which is why tags is built as a mutable
        // ArrayList first.
        addIndexExpressionTag(tags);
        // Both characteristics-style groups reuse the characteristics icon set.
        tags.add(new Tag("IndexCharacteristics", "Index Characteristics", ICON_SET_CHARACTERISTICS));
        tags.add(new Tag("StorageParameters", "Storage Parameters", ICON_SET_CHARACTERISTICS));
        tags.add(new Tag(TAG_ID_TRIGGER_FUNCTION_ARGUMENTS, "Function arguments", ICON_SET_ARGUMENT));
        // Uses the constructor without a separate display label, unlike the tags above.
        tags.add(new Tag(TAG_ID_CONSTRAINT_TRIGGERS, ICON_SET_CONSTRAINT_TRIGGER));
        return tags;
    }
}
