/*
 * Combines the table configuration editor view and the job details view into the shared data
 * import view, creating a new instance of each on every construction.
 */
package com.quabevel.pro.ms.base.datainsert;

import com.quabevel.pro.ms.base.datainsert.job.MsPlatformDataInsertJobDetailsView;
import com.quabevel.pro.ms.base.datainsert.table.editor.MsPlatformDataInsertTableConfigurationEditorView;
import com.quabevel.pro.platform.commonapi.dataimport.view.BaseDataImportView;

/**
 * All UI parts of the Data Insert feature.
 */
public class MsPlatformDataInsertView extends BaseDataImportView {
  public MsPlatformDataInsertView() {
    super(
        new MsPlatformDataInsertTableConfigurationEditorView(),
        new MsPlatformDataInsertJobDetailsView());
  }
}
