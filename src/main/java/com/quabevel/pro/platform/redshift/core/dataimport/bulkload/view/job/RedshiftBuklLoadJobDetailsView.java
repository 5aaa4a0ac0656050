/*
 * Job details view for Redshift bulk load; the base view is given the classpath path of the JSON
 * definition that describes its layout.
 */
package com.quabevel.pro.platform.redshift.core.dataimport.bulkload.view.job;

import com.quabevel.pro.platform.commonapi.dataimport.view.job.BaseDataImportJobDetailsView;

public class RedshiftBuklLoadJobDetailsView extends BaseDataImportJobDetailsView {
  public RedshiftBuklLoadJobDetailsView() {
    super("com/quabevel/pro/platform/redshift/import/bulk_load/bulk_load_job_details_definition.json");
  }
}
