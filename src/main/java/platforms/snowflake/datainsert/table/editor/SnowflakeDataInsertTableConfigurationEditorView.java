/*
 * Gives the shared data-import table configuration editor view the JSON definition resource for
 * Snowflake data-insert tables.
 */
package platforms.snowflake.datainsert.table.editor;

import com.quabevel.pro.platform.commonapi.dataimport.view.table.editor.BaseDataImportTableConfigurationEditorView;

public class SnowflakeDataInsertTableConfigurationEditorView
    extends BaseDataImportTableConfigurationEditorView {

  public SnowflakeDataInsertTableConfigurationEditorView() {
    super("platforms/snowflake/import/data_insert/data_insert_table_editor_definition.json");
  }
}
