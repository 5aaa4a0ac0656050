/*
 * Assembles the Yellowbrick data-insert screen from the base import view, passing it the
 * table-configuration editor view and the job-details view, each loading its own JSON definition.
 */
package com.quabevel.pro.yellowbrick.datainsert;

import com.quabevel.pro.platform.commonapi.dataimport.view.BaseDataImportView;
import com.quabevel.pro.yellowbrick.datainsert.job.YellowbrickDataInsertJobDetailsView;
import com.quabevel.pro.yellowbrick.datainsert.table.editor.YellowbrickDataInsertTableConfigurationEditorView;

public class YellowbrickDataInsertView extends BaseDataImportView {

    public YellowbrickDataInsertView() {
        super(new YellowbrickDataInsertTableConfigurationEditorView(),
              new YellowbrickDataInsertJobDetailsView());
    }
}
