/*
 * Exposes a single accessor returning the view's definition object.
 */
package com.quabevel.pro.platform.commonapi.dataimport.view.table.editor;

public interface DataImportTableConfigurationEditorView {
    DataImportTableConfigurationEditorViewDefinition getDefinition();
}
