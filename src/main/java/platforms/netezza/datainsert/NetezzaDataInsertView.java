/*
 * Builds the data import view for this platform by passing the Netezza table configuration editor
 * view and job details view to the base import view.
 */
package platforms.netezza.datainsert;

import com.quabevel.pro.platform.commonapi.dataimport.view.BaseDataImportView;

import platforms.netezza.datainsert.job.NetezzaDataInsertJobDetailsView;
import platforms.netezza.datainsert.table.editor.NetezzaDataInsertTableConfigurationEditorView;

public final class NetezzaDataInsertView extends BaseDataImportView {
    public NetezzaDataInsertView() {
        super(new NetezzaDataInsertTableConfigurationEditorView(), new NetezzaDataInsertJobDetailsView());
    }
}
