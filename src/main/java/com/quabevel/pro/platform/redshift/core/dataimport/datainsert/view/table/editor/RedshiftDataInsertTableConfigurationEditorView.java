/*
 * Table configuration editor for Redshift data insert, which passes the base editor the classpath
 * JSON resource that defines its form.
 */
package com.quabevel.pro.platform.redshift.core.dataimport.datainsert.view.table.editor;

import com.quabevel.pro.platform.commonapi.dataimport.view.table.editor.BaseDataImportTableConfigurationEditorView;

public class RedshiftDataInsertTableConfigurationEditorView extends BaseDataImportTableConfigurationEditorView {
    public RedshiftDataInsertTableConfigurationEditorView() {
        super("com/quabevel/pro/platform/redshift/import/data_insert/data_insert_table_editor_definition.json");
    }
}
