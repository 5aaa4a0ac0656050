/*
 * Supplies the Redshift tag definitions for the database tree view builder: which categories or
 * custom folders may sit inside which parent categories, and the tags themselves.
 * `getRedshiftCategoryInCategoryTagKeys` builds the nesting keys from entity categories and from
 * the string ids declared here. `getRedshiftCustomTags` creates the Tag objects for the supported
 * categories and for those custom ids. Both methods build a new list on each call and share no
 * state. Their only link is the ids: for example, `TAG_ID_STORAGE` and
 * `TAG_ID_INDEX_CHARACTERISTICS` are used in nesting keys and also get a Tag of their own.
 */
package com.quabevel.pro.platform.redshift.core.dbtree.helper;

import static com.quabevel.pro.platform.commonapi.model.EntityCategory.ARGUMENTS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.DISTRIBUTION_KEY;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.EXTERNAL_TABLES;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.FOREIGN_KEYS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.LIBRARIES;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.MATERIALIZED_VIEWS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.PRIMARY_KEYS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.REFERENCED_BY;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.SCALAR_FUNCTIONS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.SORT_KEY;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.STORED_PROCEDURES;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.SYSTEM_AGGREGATE_FUNCTIONS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.SYSTEM_MATERIALIZED_VIEWS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.SYSTEM_SCALAR_FUNCTIONS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.SYSTEM_TABLES;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.SYSTEM_TABLE_FUNCTIONS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.SYSTEM_VIEWS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.TABLES;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.TABLE_COLUMNS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.UNIQUE_KEYS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.USERS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.USER_GROUPS;
import static com.quabevel.pro.platform.commonapi.model.EntityCategory.VIEWS;
import static com.quabevel.pro.platform.redshift.core.RedshiftEntityCategories.EXTERNAL_SCHEMAS;
import static com.quabevel.pro.platform.redshift.core.RedshiftEntityCategories.INBOUND_DATA_SHARES;
import static com.quabevel.pro.platform.redshift.core.RedshiftEntityCategories.OUTBOUND_DATA_SHARES;
import static com.quabevel.pro.platform.redshift.core.RedshiftEntityCategories.SHARED_SCHEMAS;
import static com.quabevel.pro.platform.redshift.core.RedshiftEntityCategories.SUPPORTED_CATEGORIES;

import com.quabevel.pro.platform.commonapi.dbtree.icons.IconFiles;
import com.quabevel.pro.platform.commonapi.dbtree.tag.BaseDbTreeTagManager;
import com.quabevel.pro.platform.commonapi.dbtree.tag.Tag;
import com.quabevel.pro.platform.commonapi.dbtree.tag.key.CategoryInCategoryTagKey;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import com.quabevel.pro.platform.redshift.core.dbtree.icons.RedshiftIcons;
import com.quabevel.pro.platform.redshift.core.model.datashare.grant.RedshiftDataSharePrivilege;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class RedshiftViewBuilderTagUtil {
  /**
   * The string value is the id itself and need not match the label; for example, `TAG_ID_ACCOUNTS`
   * is "AccountConsumers" while its Tag reads "Accounts".
   */
  public static final String TAG_ID_STORAGE = "Storage";
  public static final String TAG_ID_DATA_SHARES = "DataShares";
  public static final String TAG_ID_GRANTS = "Grants";
  public static final String TAG_ID_GRANT_TO_PUBLIC = "GrantToPublic";
  public static final String TAG_ID_GRANT_TO_GROUP = "GrantToGroup";
  public static final String TAG_ID_GRANT_TO_USER = "GrantToUser";
  public static final String TAG_ID_GRANT_ALTER = "GrantAlter";
  public static final String TAG_ID_GRANT_SHARE = "GrantShare";
  public static final String TAG_ID_DATA_SHARE_CONSUMERS = "DataShareConsumers";
  public static final String TAG_ID_ACCOUNTS = "AccountConsumers";
  public static final String TAG_ID_CLUSTERS = "ClusterConsumers";
  public static final String TAG_ID_INDEX_CHARACTERISTICS = "IndexCharacteristics";
  public static final String TAG_ID_STORAGE_PARAMETERS = "StorageParameters";

  private RedshiftViewBuilderTagUtil() {}

  /**
   * Each group passes the child id, or a list of child ids, first, followed by the parent
   * categories it is placed under; the keys from all groups are appended in order.
   */
  public static Collection<CategoryInCategoryTagKey> getRedshiftCategoryInCategoryTagKeys() {
    ArrayList<CategoryInCategoryTagKey> result = new ArrayList<>();
    // Columns are allowed under every table-like category, including system, materialized and
    // external ones.
    result.addAll(
        BaseDbTreeTagManager.getCategoryInCategoriesTagKeys(
            TABLE_COLUMNS,
            TABLES,
            SYSTEM_TABLES,
            VIEWS,
            SYSTEM_VIEWS,
            MATERIALIZED_VIEWS,
            SYSTEM_MATERIALIZED_VIEWS,
            EXTERNAL_TABLES));
    // Constraint and key folders apply only to regular and system tables, not to views or external
    // tables.
    result.addAll(
        BaseDbTreeTagManager.getCategoryInCategoriesTagKeys(
            List.of(PRIMARY_KEYS, FOREIGN_KEYS, REFERENCED_BY, UNIQUE_KEYS, DISTRIBUTION_KEY, SORT_KEY),
            TABLES,
            SYSTEM_TABLES));
    // Each key or reference node holds an index characteristics folder and a plain
    // "Characteristics" folder; the first uses a declared id, the second a literal string.
    result.addAll(
        BaseDbTreeTagManager.getCategoryInCategoriesTagKeys(
            List.of(TAG_ID_INDEX_CHARACTERISTICS, "Characteristics"),
            PRIMARY_KEYS,
            FOREIGN_KEYS,
            REFERENCED_BY,
            UNIQUE_KEYS));
    // Shared schemas list only tables, views and scalar functions.
    result.addAll(
        BaseDbTreeTagManager.getCategoryInCategoriesTagKeys(
            List.of(TABLES, VIEWS, SCALAR_FUNCTIONS), SHARED_SCHEMAS));
    // One string child with one parent: external tables get a Storage folder.
    result.addAll(BaseDbTreeTagManager.getCategoryInCategoriesTagKeys(
        TAG_ID_STORAGE,
        EXTERNAL_TABLES));
    // A child list may mix EntityCategory values and strings, as ARGUMENTS and "Characteristics"
    // do here for routines.
    result.addAll(BaseDbTreeTagManager.getCategoryInCategoriesTagKeys(
        List.of(ARGUMENTS, "Characteristics"),
        STORED_PROCEDURES,
        SCALAR_FUNCTIONS,
        SYSTEM_SCALAR_FUNCTIONS,
        SYSTEM_TABLE_FUNCTIONS,
        SYSTEM_AGGREGATE_FUNCTIONS));
    // `SORT_KEY` is a parent here and also a child of tables in the group above, so a sort key
    // under a table carries its own characteristics.
    result.addAll(BaseDbTreeTagManager.getCategoryInCategoriesTagKeys(
        "Characteristics",
        EXTERNAL_SCHEMAS,
        EXTERNAL_TABLES,
        TABLES,
        SYSTEM_TABLES,
        VIEWS,
        SYSTEM_VIEWS,
        MATERIALIZED_VIEWS,
        SYSTEM_MATERIALIZED_VIEWS,
        LIBRARIES,
        USERS,
        INBOUND_DATA_SHARES,
        OUTBOUND_DATA_SHARES,
        SORT_KEY));
    // Inbound and outbound data shares both list shared schemas plus the object kinds they carry.
    result.addAll(BaseDbTreeTagManager.getCategoryInCategoriesTagKeys(
        List.of(SHARED_SCHEMAS, TABLES, VIEWS,MATERIALIZED_VIEWS, SCALAR_FUNCTIONS),
        OUTBOUND_DATA_SHARES, INBOUND_DATA_SHARES));
    return result;
  }

  /**
   * Category tags for every supported category come first, then the custom tags, all in one new
   * mutable list.
   */
  public static Collection<Tag> getRedshiftCustomTags() {
    ArrayList<EntityCategory> viewBuilderCategories =
        new ArrayList<>(SUPPORTED_CATEGORIES);

    ArrayList<Tag> tags = new ArrayList<>(BaseDbTreeTagManager.getCategoryTags(viewBuilderCategories));
    // Some tags pass the id again as a fourth argument and others do not; Storage, Public,
    // GrantAlter and GrantShare use the three-argument form.
    tags.addAll(List.of(
        new Tag(TAG_ID_STORAGE, "Storage", BaseDbTreeTagManager.ICON_SET_CHARACTERISTICS),
        new Tag(TAG_ID_DATA_SHARES, "Data Shares", IconFiles.ICON_SET_DATA_SHARES, TAG_ID_DATA_SHARES),
        new Tag(TAG_ID_GRANTS, "Grants", IconFiles.ICON_SET_GRANT, TAG_ID_GRANTS),
        new Tag(TAG_ID_GRANT_TO_PUBLIC, "Public", IconFiles.ICON_SET_PUBLIC),
        new Tag(TAG_ID_GRANT_TO_GROUP, USER_GROUPS.getPluralName(), USER_GROUPS.getIconSet(),
            TAG_ID_GRANT_TO_GROUP),
        new Tag(TAG_ID_GRANT_TO_USER, USERS.getPluralName(), USERS.getIconSet(),
            TAG_ID_GRANT_TO_USER),
        new Tag(TAG_ID_GRANT_ALTER, RedshiftDataSharePrivilege.ALTER.getName(), IconFiles.ICON_SET_GRANT_ALTER),
        new Tag(TAG_ID_GRANT_SHARE, RedshiftDataSharePrivilege.SHARE.getName(), RedshiftIcons.ICON_SET_GRANT_SHARE),
        new Tag(TAG_ID_DATA_SHARE_CONSUMERS, "Consumers", RedshiftIcons.ICON_SET_DATA_SHARE_CONSUMER,
            TAG_ID_DATA_SHARE_CONSUMERS),
        new Tag(TAG_ID_ACCOUNTS, "Accounts", RedshiftIcons.ICON_SET_ACCOUNT, TAG_ID_ACCOUNTS),
        new Tag(TAG_ID_CLUSTERS, "Clusters", RedshiftIcons.ICON_SET_CLUSTER, TAG_ID_CLUSTERS)));
    // Index characteristics and storage parameters reuse the characteristics icon set that Storage
    // uses.
    tags.add(new Tag(TAG_ID_INDEX_CHARACTERISTICS, "Index Characteristics",
        BaseDbTreeTagManager.ICON_SET_CHARACTERISTICS));
    tags.add(new Tag(TAG_ID_STORAGE_PARAMETERS, "Storage Parameters",
        BaseDbTreeTagManager.ICON_SET_CHARACTERISTICS));
    return tags;
  }
}
