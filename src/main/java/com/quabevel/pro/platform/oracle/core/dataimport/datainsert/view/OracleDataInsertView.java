/*
 * Sets up the Oracle data insert screen by pairing a table configuration editor view with a job
 * details view, each created new for every instance of this view.
 */
package com.quabevel.pro.platform.oracle.core.dataimport.datainsert.view;

import com.quabevel.pro.platform.commonapi.dataimport.view.BaseDataImportView;
import com.quabevel.pro.platform.oracle.core.dataimport.datainsert.view.job.OracleDataInsertJobDetailsView;
import com.quabevel.pro.platform.oracle.core.dataimport.datainsert.view.table.editor.OracleDataInsertTableConfigurationEditorView;

public class OracleDataInsertView extends BaseDataImportView {

  public OracleDataInsertView() {
    super(new OracleDataInsertTableConfigurationEditorView(), new OracleDataInsertJobDetailsView());
  }
}
