/*
 * Subclasses FqnList for BigQuery, so the root FQN handed to every constructor is named a dataset
 * FQN and is read back through getDatasetFqn.
 */
package com.quabevel.pro.platform.bigquery.infrastructure.bigquery.reader.util;

import com.quabevel.pro.platform.api.model.fqn.DbObjectFqn;
import com.quabevel.pro.platform.api.model.fqn.FqnComponent;
import com.quabevel.pro.platform.infrastructure.reader.FqnList;

import java.util.List;

public class BigQueryFqnList extends FqnList {

    public BigQueryFqnList(DbObjectFqn datasetFqn) {
        super(datasetFqn);
    }

    public BigQueryFqnList(DbObjectFqn datasetFqn, DbObjectFqn singleFqn) {
        super(datasetFqn, singleFqn);
    }

    public BigQueryFqnList(DbObjectFqn datasetFqn, FqnComponent objectComponent, List<DbObjectFqn> fqns) {
        super(datasetFqn, objectComponent, fqns);
    }

    /**
     * Reads the inherited metadataRootFqn field, which in this subclass stands for the dataset
     * that holds the listed objects.
     */
    public DbObjectFqn getDatasetFqn() {
        return this.metadataRootFqn;
    }

}
