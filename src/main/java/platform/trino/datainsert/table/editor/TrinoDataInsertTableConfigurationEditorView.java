/*
 * Table configuration editor view for Trino data insert; its layout comes from the JSON definition
 * resource given to the base editor view.
 */
package platform.trino.datainsert.table.editor;

import com.quabevel.pro.platform.commonapi.dataimport.view.table.editor.BaseDataImportTableConfigurationEditorView;

/**
 * Trino Data Insert Table Editor View.
 */
public class TrinoDataInsertTableConfigurationEditorView extends BaseDataImportTableConfigurationEditorView {

    public TrinoDataInsertTableConfigurationEditorView() {
        super("platforms/trino/data_insert_table_editor_definition.json");
    }
}
