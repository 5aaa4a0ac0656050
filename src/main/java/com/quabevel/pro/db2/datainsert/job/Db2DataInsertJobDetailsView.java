/*
 * Job details view for Db2 data inserts, defined by a Db2-specific JSON resource.
 */
package com.quabevel.pro.db2.datainsert.job;

import com.quabevel.pro.platform.commonapi.dataimport.view.job.BaseDataImportJobDetailsView;

public class Db2DataInsertJobDetailsView extends BaseDataImportJobDetailsView {
    public Db2DataInsertJobDetailsView() {
        super("platforms/db2/data_insert_job_details_definition.json");
    }
}
