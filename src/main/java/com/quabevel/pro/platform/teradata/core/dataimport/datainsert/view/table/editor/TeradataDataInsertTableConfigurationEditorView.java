/*
 * Points the shared table-configuration editor view at the Teradata data-insert table editor
 * definition; that resource path is all it passes to the base constructor.
 */
package com.quabevel.pro.platform.teradata.core.dataimport.datainsert.view.table.editor;

import com.quabevel.pro.platform.commonapi.dataimport.view.table.editor.BaseDataImportTableConfigurationEditorView;

public class TeradataDataInsertTableConfigurationEditorView extends BaseDataImportTableConfigurationEditorView {
    public TeradataDataInsertTableConfigurationEditorView() {
        super("com/quabevel/pro/platform/teradata/import/data_insert/data_insert_table_editor_definition.json");
    }
}
