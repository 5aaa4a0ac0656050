/*
 * Job details view for data insert jobs that keeps all the base view's behaviour and only supplies
 * the path of its JSON definition resource.
 */
package platforms.hive.datainsert.job;

import com.quabevel.pro.platform.commonapi.dataimport.view.job.BaseDataImportJobDetailsView;

public class HiveDataInsertJobDetailsView extends BaseDataImportJobDetailsView {
  public HiveDataInsertJobDetailsView() {
    super("platforms/hive/data_insert_job_details_definition.json");
  }
}
