/*
 * Represents one partition value of a partitioned object. It is identified by a path under that
 * object and carries its partition properties. The constructor and the static factory both check
 * the path's shape.
 */
package com.quabevel.pro.platform.bigquery.core.model.objectwithcolumns;

import com.quabevel.pro.platform.api.model.DbObject;
import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponent;
import com.quabevel.pro.platform.bigquery.core.BigQueryEntityCategories;
import com.quabevel.pro.platform.bigquery.core.model.objectwithcolumns.property.BigQueryPartitionValueProperties;
import com.quabevel.pro.platform.commonapi.identifier.DbObjectName;
import com.quabevel.pro.platform.commonapi.model.EntityCategory;
import lombok.Getter;

@Getter
public class BigQueryPartitionValue implements DbObject {
  private final DbObjectFqn fqn;
  private final BigQueryPartitionValueProperties properties;

  public BigQueryPartitionValue(DbObjectFqn fqn, BigQueryPartitionValueProperties properties) {
    this.fqn = verifyPartitionValueFqn(fqn);
    this.properties = properties;
  }

  /**
   * Appends the partition name as a table-partition component to the owning object's path.
   */
  public static DbObjectFqn fqn(DbObjectFqn tableFqn, DbObjectName partitionValueName) {
    return verifyPartitionValueFqn(
        tableFqn.append(new FqnComponent(partitionValueName, EntityCategory.TABLE_PARTITIONS)));
  }

  private static DbObjectFqn verifyPartitionValueFqn(DbObjectFqn fqn) {
    // The third level may be any category in the partition-capable set, so one class serves every
    // such parent kind.
    return fqn.verify(
        BigQueryEntityCategories.PROJECTS,
        BigQueryEntityCategories.DATASETS,
        BigQueryEntityCategories.CATEGORIES_WITH_PARTITIONS,
        EntityCategory.TABLE_PARTITIONS);
  }
}
