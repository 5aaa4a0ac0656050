/*
 * Job-details view for the bulk-load import, built by handing the base view the classpath path of
 * the bulk-load job-details JSON definition.
 */
package com.quabevel.pro.platform.iceberg.core.dataimport.bulkload.view;

import com.quabevel.pro.platform.commonapi.dataimport.view.job.BaseDataImportJobDetailsView;

public class IcebergBulkLoadJobDetailsView extends BaseDataImportJobDetailsView {

    public IcebergBulkLoadJobDetailsView() {
        super("com/quabevel/pro/platform/iceberg/import/bulk_load/bulk_load_job_details_definition.json");
    }
}
