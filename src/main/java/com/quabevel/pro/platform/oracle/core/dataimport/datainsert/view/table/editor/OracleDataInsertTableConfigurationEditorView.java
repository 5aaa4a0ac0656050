/*
 * Table configuration editor for Oracle data insert; the base editor view receives the classpath
 * location of the JSON definition that describes it.
 */
package com.quabevel.pro.platform.oracle.core.dataimport.datainsert.view.table.editor;

import com.quabevel.pro.platform.commonapi.dataimport.view.table.editor.BaseDataImportTableConfigurationEditorView;

public class OracleDataInsertTableConfigurationEditorView extends BaseDataImportTableConfigurationEditorView {

  public OracleDataInsertTableConfigurationEditorView() {
    super("com/quabevel/pro/platform/oracle/import/data_insert/data_insert_table_editor_definition.json");
  }
}
