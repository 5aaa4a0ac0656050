package com.quabevel.pro.ms.base.datainsert.job;

import com.quabevel.pro.platform.commonapi.dataimport.view.job.BaseDataImportJobDetailsView;

/**
 * An additional layer to allow to override some definition parameters per platform.
 *
 * @see BaseDataImportJobDetailsView
 */
public class MsPlatformDataInsertJobDetailsView extends BaseDataImportJobDetailsView {
  public MsPlatformDataInsertJobDetailsView() {
    // Path of the JSON definition for the job details UI. It must match where that resource
    // actually lives.
    super("platforms/mssql/data_insert_job_details_definition.json");
  }
}
