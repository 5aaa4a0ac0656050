/*
 * Table configuration editor for Db2 data inserts, whose fields come from the Db2 table editor
 * JSON definition resource.
 */
package com.quabevel.pro.db2.datainsert.table.editor;

import com.quabevel.pro.platform.commonapi.dataimport.view.table.editor.BaseDataImportTableConfigurationEditorView;

public class Db2DataInsertTableConfigurationEditorView extends BaseDataImportTableConfigurationEditorView {
    public Db2DataInsertTableConfigurationEditorView() {
        super("platforms/db2/data_insert_table_editor_definition.json");
    }
}
