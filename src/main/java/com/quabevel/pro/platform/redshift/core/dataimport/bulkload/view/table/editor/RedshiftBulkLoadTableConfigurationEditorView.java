/*
 * Table configuration editor for Redshift bulk load, whose fields come from a JSON definition
 * resource on the classpath that is handed to the base editor view.
 */
package com.quabevel.pro.platform.redshift.core.dataimport.bulkload.view.table.editor;

import com.quabevel.pro.platform.commonapi.dataimport.view.table.editor.BaseDataImportTableConfigurationEditorView;

public class RedshiftBulkLoadTableConfigurationEditorView extends BaseDataImportTableConfigurationEditorView {
  public RedshiftBulkLoadTableConfigurationEditorView() {
    super("com/quabevel/pro/platform/redshift/import/bulk_load/bulk_load_table_editor_definition.json");
  }
}
