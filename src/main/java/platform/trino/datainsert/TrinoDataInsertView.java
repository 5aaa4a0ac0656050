/*
 * Builds the data import view for Trino by pairing the Trino table configuration editor view with
 * the Trino job details view.
 */
package platform.trino.datainsert;

import com.quabevel.pro.platform.commonapi.dataimport.view.BaseDataImportView;

import platform.trino.datainsert.job.TrinoDataInserttJobDetailsView;
import platform.trino.datainsert.table.editor.TrinoDataInsertTableConfigurationEditorView;

public class TrinoDataInsertView extends BaseDataImportView
{
  public TrinoDataInsertView()
  {
    super(new TrinoDataInsertTableConfigurationEditorView(),
      new TrinoDataInserttJobDetailsView());
  }
}
