/*
 * Job details view for Trino data insert; its content is defined by the JSON definition resource
 * passed to the base view.
 */
package platform.trino.datainsert.job;

import com.quabevel.pro.platform.commonapi.dataimport.view.job.BaseDataImportJobDetailsView;

/**
 * Trino Data Insert Job Details View.
 */
public class TrinoDataInserttJobDetailsView extends BaseDataImportJobDetailsView {

    public TrinoDataInserttJobDetailsView() {
        super("platforms/trino/data_insert_job_details_definition.json");
    }
}
