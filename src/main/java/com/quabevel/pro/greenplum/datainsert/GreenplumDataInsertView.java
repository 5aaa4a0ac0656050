/*
 * Builds the Greenplum data import screen from its table configuration editor view and job details
 * view.
 */
package com.quabevel.pro.greenplum.datainsert;

import com.quabevel.pro.greenplum.datainsert.job.GreenplumDataInsertJobDetailsView;
import com.quabevel.pro.greenplum.datainsert.table.editor.GreenplumDataInsertTableConfigurationEditorView;
import com.quabevel.pro.platform.commonapi.dataimport.view.BaseDataImportView;

public class GreenplumDataInsertView extends BaseDataImportView {

    public GreenplumDataInsertView() {
        // Each instance gets its own new editor and job-details views.
        super(new GreenplumDataInsertTableConfigurationEditorView(),
                new GreenplumDataInsertJobDetailsView());
    }
}
