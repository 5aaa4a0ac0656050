/*
 * Table configuration editor for Netezza data insert, built by the base editor view from the JSON
 * definition resource named in the constructor.
 */
package platforms.netezza.datainsert.table.editor;

import com.quabevel.pro.platform.commonapi.dataimport.view.table.editor.BaseDataImportTableConfigurationEditorView;

public class NetezzaDataInsertTableConfigurationEditorView extends BaseDataImportTableConfigurationEditorView {

    public NetezzaDataInsertTableConfigurationEditorView() {
        super("platforms/netezza/data_insert_table_editor_definition.json");
    }
}
