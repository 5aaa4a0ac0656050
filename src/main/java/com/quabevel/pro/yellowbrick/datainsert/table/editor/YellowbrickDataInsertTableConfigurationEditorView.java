/*
 * Table-configuration editor for Yellowbrick data inserts, with its layout taken from the
 * Yellowbrick JSON definition resource handed to the base editor view.
 */
package com.quabevel.pro.yellowbrick.datainsert.table.editor;

import com.quabevel.pro.platform.commonapi.dataimport.view.table.editor.BaseDataImportTableConfigurationEditorView;

public class YellowbrickDataInsertTableConfigurationEditorView extends BaseDataImportTableConfigurationEditorView {
    public YellowbrickDataInsertTableConfigurationEditorView() {
        super("platforms/yellowbrick/data_insert_table_editor_definition.json");
    }
}
