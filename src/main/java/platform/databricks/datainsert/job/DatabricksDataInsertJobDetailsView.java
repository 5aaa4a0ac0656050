/*
 * Supplies the Databricks data-insert job details screen by handing the base view the classpath
 * location of its JSON definition.
 */
package platform.databricks.datainsert.job;

import com.quabevel.pro.platform.commonapi.dataimport.view.job.BaseDataImportJobDetailsView;

public class DatabricksDataInsertJobDetailsView extends BaseDataImportJobDetailsView {

    public DatabricksDataInsertJobDetailsView() {
        super("platforms/databricks/data_insert_job_details_definition.json");
    }
}
