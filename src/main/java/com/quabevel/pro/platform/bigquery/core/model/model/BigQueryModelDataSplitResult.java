/*
 * Record of the evaluation, test and training tables from a data split; isEmpty is true only when
 * all three are null.
 */
package com.quabevel.pro.platform.bigquery.core.model.model;

import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;

public record BigQueryModelDataSplitResult(DbObjectFqn evaluationTable, DbObjectFqn testTable, DbObjectFqn trainingTable) {
  public boolean isEmpty() {
    return evaluationTable == null && testTable == null && trainingTable == null;
  }
}
