/*
 * Normalises BigQuery identifiers for comparison and works out which dataset name to target from
 * the connection's selected project and dataset.
 */
package com.quabevel.pro.platform.bigquery.core.identifier;

import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.bigquery.core.BigQueryPlatformInstance;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.core.dbtree.ViewBuilderUtil;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class BigQueryIdentifierUtil {

  private BigQueryIdentifierUtil() {}

  @NotNull
  public static String normalizeBigQueryIdentifierToCompare(@Nullable String name) {
    // Null and empty names both compare as the empty string; other names lose surrounding
    // backticks if they have them.
    if (CommonStringUtils.isNullOrEmpty(name)) {
      return "";
    }
    return BigQuerySqlQuoter.unquoteBigQueryIdentifierIfQuoted(name);
  }

  @Nullable
  public static String getNormalizedBigQueryTargetDatasetNameIfRelevant(
      @NotNull BigQueryPlatformInstance platformInstance,
      @NotNull DbObjectName currentProject) {
    // An unselected project or dataset is passed as an empty string, and the same normaliser is
    // used for both project and dataset names.
    return ViewBuilderUtil.getNormalizedTargetSchemaNameIfRelevant(
        platformInstance.getSelectedProject().orElse(""),
        platformInstance.getSelectedDataset().orElse(""),
        currentProject,
        BigQueryIdentifierUtil::normalizeBigQueryIdentifierToCompare,
        BigQueryIdentifierUtil::normalizeBigQueryIdentifierToCompare
    );
  }
}
