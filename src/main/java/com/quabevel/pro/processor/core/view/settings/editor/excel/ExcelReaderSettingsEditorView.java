/*
 * Serves the Excel reader settings editor definition, which the base class reads from
 * processor/excel/reader_settings_editor.json on the class path.
 */
package com.quabevel.pro.processor.core.view.settings.editor.excel;

import com.quabevel.pro.processor.core.view.settings.editor.AbstractReaderSettingsEditorView;

/**
 * Editor of the Excel reader settings.
 */
public class ExcelReaderSettingsEditorView extends AbstractReaderSettingsEditorView {
    public ExcelReaderSettingsEditorView() {
        super("excel/reader_settings_editor.json");
    }
}
