/*
 * Greenplum table configuration editor for data import; its layout comes from the JSON definition
 * resource whose path is passed to the base class.
 */
package com.quabevel.pro.greenplum.datainsert.table.editor;

import com.quabevel.pro.platform.commonapi.dataimport.view.table.editor.BaseDataImportTableConfigurationEditorView;

public class GreenplumDataInsertTableConfigurationEditorView extends BaseDataImportTableConfigurationEditorView {

    public GreenplumDataInsertTableConfigurationEditorView() {
        super("platforms/greenplum/import/bulk_insert/data_insert_table_editor_definition.json");
    }
}
