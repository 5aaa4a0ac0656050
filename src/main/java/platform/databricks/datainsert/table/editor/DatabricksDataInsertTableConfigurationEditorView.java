/*
 * Builds the Databricks data-insert table configuration editor by passing the base editor view the
 * classpath location of its JSON layout definition.
 */
package platform.databricks.datainsert.table.editor;

import com.quabevel.pro.platform.commonapi.dataimport.view.table.editor.BaseDataImportTableConfigurationEditorView;

public class DatabricksDataInsertTableConfigurationEditorView extends BaseDataImportTableConfigurationEditorView {
    public DatabricksDataInsertTableConfigurationEditorView() {
        super("platforms/databricks/data_insert_table_editor_definition.json");
    }
}
