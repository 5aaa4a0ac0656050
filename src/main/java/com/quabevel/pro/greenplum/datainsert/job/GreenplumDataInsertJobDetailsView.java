/*
 * Greenplum job-details view for data import, defined by the JSON resource path handed to the base
 * view.
 */
package com.quabevel.pro.greenplum.datainsert.job;

import com.quabevel.pro.platform.commonapi.dataimport.view.job.BaseDataImportJobDetailsView;

public class GreenplumDataInsertJobDetailsView extends BaseDataImportJobDetailsView {

    public GreenplumDataInsertJobDetailsView() {
        super("platforms/greenplum/import/bulk_insert/data_insert_job_details_definition.json");
    }
}
