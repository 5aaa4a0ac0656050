/*
 * Job-details view for Yellowbrick data inserts; its layout comes from the JSON definition
 * resource path passed to the base view.
 */
package com.quabevel.pro.yellowbrick.datainsert.job;

import com.quabevel.pro.platform.commonapi.dataimport.view.job.BaseDataImportJobDetailsView;

public class YellowbrickDataInsertJobDetailsView extends BaseDataImportJobDetailsView {
    public YellowbrickDataInsertJobDetailsView() {
        super("platforms/yellowbrick/data_insert_job_details_definition.json");
    }
}
