/*
 * Builds the Redshift bulk-load import view by passing the base import view a new table
 * configuration editor and a new job details view, each laid out from its own JSON definition
 * resource.
 */
package com.quabevel.pro.platform.redshift.core.dataimport.bulkload.view;

import com.quabevel.pro.platform.commonapi.dataimport.view.BaseDataImportView;
import com.quabevel.pro.platform.redshift.core.dataimport.bulkload.view.job.RedshiftBuklLoadJobDetailsView;
import com.quabevel.pro.platform.redshift.core.dataimport.bulkload.view.table.editor.RedshiftBulkLoadTableConfigurationEditorView;

public class RedshiftBulkLoadView extends BaseDataImportView {
  public RedshiftBulkLoadView() {
    super(new RedshiftBulkLoadTableConfigurationEditorView(), new RedshiftBuklLoadJobDetailsView());
  }
}
