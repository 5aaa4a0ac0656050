/*
 * Holds the resource paths of Redshift-specific tree icons and pairs them into IconSet constants.
 * Every icon has a normal path and an `_error` path in the same folder. Each IconSet receives the
 * normal path first and the error path second. Several of the sets, such as grant share, data
 * share consumer, account and cluster, are used to build tags in `RedshiftViewBuilderTagUtil`.
 */
package com.quabevel.pro.platform.redshift.core.dbtree.icons;

import com.quabevel.pro.platform.commonapi.dbtree.icons.IconSet;

public final class RedshiftIcons {
  /**
   * Paths start with a slash and sit under one assets folder; a new icon that follows the pattern
   * adds both a normal file and an `_error` file there.
   */
  public static final String ICON_ACCOUNT = "/assets/com/quabevel/pro/platform/redshift/account.svg";
  public static final String ICON_ACCOUNT_ERROR = "/assets/com/quabevel/pro/platform/redshift/account_error.svg";
  public static final String ICON_CLUSTER = "/assets/com/quabevel/pro/platform/redshift/cluster.svg";
  public static final String ICON_CLUSTER_ERROR = "/assets/com/quabevel/pro/platform/redshift/cluster_error.svg";
  public static final String ICON_DATA_SHARE_CONSUMER =
      "/assets/com/quabevel/pro/platform/redshift/data_share_consumer.svg";
  public static final String ICON_DATA_SHARE_CONSUMER_ERROR =
      "/assets/com/quabevel/pro/platform/redshift/data_share_consumer_error.svg";
  public static final String ICON_DATABASE_SHARED =
      "/assets/com/quabevel/pro/platform/redshift/database_shared.svg";
  public static final String ICON_DATABASE_SHARED_ERROR =
      "/assets/com/quabevel/pro/platform/redshift/database_shared_error.svg";
  public static final String ICON_GRANT_SHARE = "/assets/com/quabevel/pro/platform/redshift/grant_share.svg";
  public static final String ICON_GRANT_SHARE_ERROR =
      "/assets/com/quabevel/pro/platform/redshift/grant_share_error.svg";
  public static final String ICON_GRANT_USAGE = "/assets/com/quabevel/pro/platform/redshift/grant_usage.svg";
  public static final String ICON_GRANT_USAGE_ERROR =
      "/assets/com/quabevel/pro/platform/redshift/grant_usage_error.svg";
  public static final String ICON_SCHEMA_EXTERNAL =
      "/assets/com/quabevel/pro/platform/redshift/schema_external.svg";
  public static final String ICON_SCHEMA_EXTERNAL_ERROR =
      "/assets/com/quabevel/pro/platform/redshift/schema_external_error.svg";
  public static final String ICON_SCHEMA_SHARED =
      "/assets/com/quabevel/pro/platform/redshift/schema_shared.svg";
  public static final String ICON_SCHEMA_SHARED_ERROR =
      "/assets/com/quabevel/pro/platform/redshift/schema_shared_error.svg";

  /**
   * The constructor gets the normal path first and the error path second, the same order as every
   * set below.
   */
  public static final IconSet ICON_SET_GRANT_SHARE =
      new IconSet(ICON_GRANT_SHARE, ICON_GRANT_SHARE_ERROR);
  public static final IconSet ICON_SET_DATA_SHARE_CONSUMER =
      new IconSet(ICON_DATA_SHARE_CONSUMER, ICON_DATA_SHARE_CONSUMER_ERROR);
  /**
   * Account and cluster sets fit on one line but follow the same normal-then-error order.
   */
  public static final IconSet ICON_SET_ACCOUNT = new IconSet(ICON_ACCOUNT, ICON_ACCOUNT_ERROR);
  public static final IconSet ICON_SET_CLUSTER = new IconSet(ICON_CLUSTER, ICON_CLUSTER_ERROR);
  public static final IconSet ICON_SET_DATABASE_SHARED = new IconSet(
      ICON_DATABASE_SHARED,
      ICON_DATABASE_SHARED_ERROR);
  public static final IconSet ICON_SET_SCHEMA_SHARED = new IconSet(
      ICON_SCHEMA_SHARED,
      ICON_SCHEMA_SHARED_ERROR);
  public static final IconSet ICON_SET_SCHEMA_EXTERNAL = new IconSet(
      ICON_SCHEMA_EXTERNAL,
      ICON_SCHEMA_EXTERNAL_ERROR);

  /**
   * Private constructor; the class holds only constants and is never instantiated.
   */
  private RedshiftIcons() {}
}
