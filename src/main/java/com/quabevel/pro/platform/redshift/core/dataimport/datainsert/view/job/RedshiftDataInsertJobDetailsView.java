/*
 * Job details panel for Redshift data insert, whose layout comes from the JSON definition resource
 * path given to the base class.
 */
package com.quabevel.pro.platform.redshift.core.dataimport.datainsert.view.job;

import com.quabevel.pro.platform.commonapi.dataimport.view.job.BaseDataImportJobDetailsView;

public class RedshiftDataInsertJobDetailsView extends BaseDataImportJobDetailsView {
    public RedshiftDataInsertJobDetailsView() {
        super("com/quabevel/pro/platform/redshift/import/data_insert/data_insert_job_details_definition.json");
    }
}
