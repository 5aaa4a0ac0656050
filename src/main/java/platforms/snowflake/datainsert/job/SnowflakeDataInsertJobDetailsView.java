/*
 * Supplies the shared data-import job details view with the JSON definition resource for Snowflake
 * data inserts.
 */
package platforms.snowflake.datainsert.job;

import com.quabevel.pro.platform.commonapi.dataimport.view.job.BaseDataImportJobDetailsView;

public class SnowflakeDataInsertJobDetailsView extends BaseDataImportJobDetailsView {

    public SnowflakeDataInsertJobDetailsView() {
        super("platforms/snowflake/import/data_insert/data_insert_job_details_definition.json");
    }
}
