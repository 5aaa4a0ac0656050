/*
 * Table-configuration editor view for BigQuery data insert. All behavior comes from the base
 * class, driven by the JSON definition resource whose classpath location is passed here.
 */
package com.quabevel.pro.platform.bigquery.core.dataimport.datainsert.view.table.editor;

import com.quabevel.pro.platform.commonapi.dataimport.view.table.editor.BaseDataImportTableConfigurationEditorView;

public class BigQueryDataInsertTableConfigurationEditorView extends BaseDataImportTableConfigurationEditorView {
    public BigQueryDataInsertTableConfigurationEditorView() {
        super("com/quabevel/pro/platform/bigquery/import/data_insert/data_insert_table_editor_definition.json");
    }
}
