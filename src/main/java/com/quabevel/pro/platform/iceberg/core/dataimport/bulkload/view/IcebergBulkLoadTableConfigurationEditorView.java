/*
 * Table-configuration editor view for the bulk-load import; its only behaviour is passing the base
 * editor view the classpath path of the bulk-load table editor JSON definition.
 */
package com.quabevel.pro.platform.iceberg.core.dataimport.bulkload.view;

import com.quabevel.pro.platform.commonapi.dataimport.view.table.editor.BaseDataImportTableConfigurationEditorView;

public class IcebergBulkLoadTableConfigurationEditorView extends BaseDataImportTableConfigurationEditorView {

    public IcebergBulkLoadTableConfigurationEditorView() {
        super("com/quabevel/pro/platform/iceberg/import/bulk_load/bulk_load_table_editor_definition.json");
    }
}
