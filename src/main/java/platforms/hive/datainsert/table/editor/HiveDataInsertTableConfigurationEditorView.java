/*
 * Table configuration editor view for data insert that keeps all the base view's behaviour and
 * only supplies the path of its JSON definition resource.
 */
package platforms.hive.datainsert.table.editor;

import com.quabevel.pro.platform.commonapi.dataimport.view.table.editor.BaseDataImportTableConfigurationEditorView;

public class HiveDataInsertTableConfigurationEditorView extends BaseDataImportTableConfigurationEditorView {
  public HiveDataInsertTableConfigurationEditorView() {
    super("platforms/hive/data_insert_table_editor_definition.json");
  }
}
