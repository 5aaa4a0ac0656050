/*
 * Assembles the Teradata data-insert view by giving the shared data-import view base a new
 * table-configuration editor view and a new job-details view, in that order.
 */
package com.quabevel.pro.platform.teradata.core.dataimport.datainsert.view;

import com.quabevel.pro.platform.commonapi.dataimport.view.BaseDataImportView;
import com.quabevel.pro.platform.teradata.core.dataimport.datainsert.view.job.TeradataDataInsertJobDetailsView;
import com.quabevel.pro.platform.teradata.core.dataimport.datainsert.view.table.editor.TeradataDataInsertTableConfigurationEditorView;

public class TeradataDataInsertView extends BaseDataImportView {

    public TeradataDataInsertView() {
        super(new TeradataDataInsertTableConfigurationEditorView(), new TeradataDataInsertJobDetailsView());
    }
}
