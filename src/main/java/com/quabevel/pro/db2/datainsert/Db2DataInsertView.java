/*
 * Db2 data-import view that pairs the Db2 table configuration editor with the Db2 job details
 * view, each loaded from its own definition file.
 */
package com.quabevel.pro.db2.datainsert;

import com.quabevel.pro.db2.datainsert.job.Db2DataInsertJobDetailsView;
import com.quabevel.pro.db2.datainsert.table.editor.Db2DataInsertTableConfigurationEditorView;
import com.quabevel.pro.platform.commonapi.dataimport.view.BaseDataImportView;

public final class Db2DataInsertView extends BaseDataImportView {
    public Db2DataInsertView() {
        super(new Db2DataInsertTableConfigurationEditorView(), new Db2DataInsertJobDetailsView());
    }
}
