/*
 * Builds the data import view from two parts, the Databricks table configuration editor and the
 * Databricks job details view, both handed to the base view.
 */
package platform.databricks.datainsert;

import com.quabevel.pro.platform.commonapi.dataimport.view.BaseDataImportView;

import platform.databricks.datainsert.job.DatabricksDataInsertJobDetailsView;
import platform.databricks.datainsert.table.editor.DatabricksDataInsertTableConfigurationEditorView;

public class DatabricksDataInsertView extends BaseDataImportView {
    public DatabricksDataInsertView() {
        super(new DatabricksDataInsertTableConfigurationEditorView(), new DatabricksDataInsertJobDetailsView());
    }
}
