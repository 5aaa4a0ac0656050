/*
 * Job-details view for BigQuery data insert, configured only by the JSON definition resource path
 * that it gives its base class.
 */
package com.quabevel.pro.platform.bigquery.core.dataimport.datainsert.view.job;

import com.quabevel.pro.platform.commonapi.dataimport.view.job.BaseDataImportJobDetailsView;

public class BigQueryDataInsertJobDetailsView extends BaseDataImportJobDetailsView {
    public BigQueryDataInsertJobDetailsView() {
        super("com/quabevel/pro/platform/bigquery/import/data_insert/data_insert_job_details_definition.json");
    }
}
