/*
 * Builds SQL paths and name overrides for BigQuery objects that sit inside a dataset. For each
 * object it picks either the parent's full SQL path or a short dataset.object form, depending on
 * whether the BigQuery metadata reader reports the object's project as public. The reader-taking
 * methods cast their argument to BigQueryMetadataReader, so passing any other MetadataReader
 * raises ClassCastException.
 */
package com.quabevel.pro.platform.bigquery.core.sql;

import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.api.infrastructure.reader.MetadataReader;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.sql.sqlgenerator.SqlPathUtil;
import com.quabevel.pro.platform.bigquery.core.BigQueryEntityCategories;
import com.quabevel.pro.platform.bigquery.core.BigQueryPlatformInfo;
import com.quabevel.pro.platform.bigquery.infrastructure.bigquery.reader.BigQueryMetadataReader;

import java.util.Map;

public final class BigQuerySqlPathAndOverridesGenerator {

  private BigQuerySqlPathAndOverridesGenerator() {
  }

  /**
   * Get path for table in Dataset entity categories.
   **/
  public static String getBigQueryDbObjectInDatasetSqlPath(MetadataReader metadataReader, DbObjectFqn fqn) {
    var isPublic = ((BigQueryMetadataReader) metadataReader).isInPublicProject(fqn);
    // Public-project objects take the parent's full SQL path, or an empty string if there is no
    // parent; all others take only the parent's name, so dataset d and table t give d.t, while
    // project and dataset come through the overrides below.
    var namePart = isPublic ? fqn.getParentFqn().map(SqlPathUtil::toSqlPathString).orElse("")
        : fqn.getParentObjectNameOrThrow().getName();

    return CommonStringUtils.joinIfNotBlank(".", namePart, fqn.getObjectNameOrThrow().getName());
  }

  /**
   * Always yields the short dataset.object form without consulting a reader, and takes the last
   * part from getNameOrThrow rather than getObjectNameOrThrow.
   */
  public static String getBigQueryDbObjectInNonPublicDatasetSqlPath(DbObjectFqn tableFqn) {
    var namePart = tableFqn.getParentObjectNameOrThrow();
    return CommonStringUtils.joinIfNotBlank(".", namePart.getName(), tableFqn.getNameOrThrow());
  }

  /**
   * Get overrides for table in Datasets entity categories.
   */
  public static Map<String, Object> getBigQueryDbObjectInDatasetOverrides(MetadataReader metadataReader, DbObjectFqn fqn) {
    var isPublic = ((BigQueryMetadataReader) metadataReader).isInPublicProject(fqn);

    // Public-project objects get no overrides; otherwise the root and next-to-root category
    // override names map to the project and dataset names, and both must be present in the name
    // for the OrThrow getters.
    return isPublic ? Map.of() :
        Map.of(
            BigQueryPlatformInfo.ROOT_ENTITY_CATEGORY.getOverrideName(),
            fqn.getObjectNameOrThrow(BigQueryEntityCategories.PROJECTS).getName(),
            BigQueryPlatformInfo.NEXT_TO_ROOT_ENTITY_CATEGORY.getOverrideName(),
            fqn.getObjectNameOrThrow(BigQueryEntityCategories.DATASETS).getName()
        );
  }
}
