/*
 * Points the shared job-details view at the Teradata data-insert job details definition; that
 * resource path is all it passes to the base constructor.
 */
package com.quabevel.pro.platform.teradata.core.dataimport.datainsert.view.job;

import com.quabevel.pro.platform.commonapi.dataimport.view.job.BaseDataImportJobDetailsView;

public class TeradataDataInsertJobDetailsView extends BaseDataImportJobDetailsView {
    public TeradataDataInsertJobDetailsView() {
        super("com/quabevel/pro/platform/teradata/import/data_insert/data_insert_job_details_definition.json");
    }
}
