/*
 * Assembles the Hive data import view by handing a Hive table configuration editor view and a Hive
 * job details view to the base import view.
 */
package platforms.hive.datainsert;

import com.quabevel.pro.platform.commonapi.dataimport.view.BaseDataImportView;

import platforms.hive.datainsert.job.HiveDataInsertJobDetailsView;
import platforms.hive.datainsert.table.editor.HiveDataInsertTableConfigurationEditorView;

final public class HiveDataInsertView extends BaseDataImportView {
    public HiveDataInsertView() {
        super(
                new HiveDataInsertTableConfigurationEditorView(),
                new HiveDataInsertJobDetailsView());
    }
}
