/*
 * Details view for a Netezza data-insert job; the base view builds it from the JSON definition
 * resource path passed in.
 */
package platforms.netezza.datainsert.job;

import com.quabevel.pro.platform.commonapi.dataimport.view.job.BaseDataImportJobDetailsView;

public class NetezzaDataInsertJobDetailsView extends BaseDataImportJobDetailsView {

    public NetezzaDataInsertJobDetailsView() {
        super("platforms/netezza/data_insert_job_details_definition.json");
    }
}
