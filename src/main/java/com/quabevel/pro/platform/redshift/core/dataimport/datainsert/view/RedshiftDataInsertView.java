/*
 * Assembles the Redshift data-insert screen by giving the shared import view base class two
 * Redshift panels: a table configuration editor and a job details view.
 */
package com.quabevel.pro.platform.redshift.core.dataimport.datainsert.view;

import com.quabevel.pro.platform.commonapi.dataimport.view.BaseDataImportView;
import com.quabevel.pro.platform.redshift.core.dataimport.datainsert.view.job.RedshiftDataInsertJobDetailsView;
import com.quabevel.pro.platform.redshift.core.dataimport.datainsert.view.table.editor.RedshiftDataInsertTableConfigurationEditorView;

public class RedshiftDataInsertView extends BaseDataImportView {
    public RedshiftDataInsertView() {
        // Each view instance creates its own pair of panels.
        super(new RedshiftDataInsertTableConfigurationEditorView(),
                new RedshiftDataInsertJobDetailsView());
    }
}
