/*
 * Job details view for Oracle data insert, whose content is defined by the JSON resource path
 * passed to the base view.
 */
package com.quabevel.pro.platform.oracle.core.dataimport.datainsert.view.job;

import com.quabevel.pro.platform.commonapi.dataimport.view.job.BaseDataImportJobDetailsView;

public class OracleDataInsertJobDetailsView extends BaseDataImportJobDetailsView {

  public OracleDataInsertJobDetailsView() {
    super("com/quabevel/pro/platform/oracle/import/data_insert/data_insert_job_details_definition.json");
  }
}
