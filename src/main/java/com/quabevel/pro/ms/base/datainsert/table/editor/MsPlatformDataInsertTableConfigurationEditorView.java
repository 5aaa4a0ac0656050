package com.quabevel.pro.ms.base.datainsert.table.editor;

import com.quabevel.pro.platform.commonapi.dataimport.view.table.editor.BaseDataImportTableConfigurationEditorView;

/**
 * An additional layer to allow to override some definition parameters per platform.
 *
 * @see BaseDataImportTableConfigurationEditorView
 */
public class MsPlatformDataInsertTableConfigurationEditorView extends BaseDataImportTableConfigurationEditorView {
  public MsPlatformDataInsertTableConfigurationEditorView() {
    // Path of the JSON definition for the table editor UI. Moving or renaming that resource means
    // updating this string.
    super("platforms/mssql/data_insert_table_editor_definition.json");
  }
}
