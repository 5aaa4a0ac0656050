/*
 * Serves the CSV reader settings editor definition, which the base class reads from
 * processor/csv/reader_settings_editor.json on the class path.
 */
package com.quabevel.pro.processor.core.view.settings.editor.csv;

import com.quabevel.pro.processor.core.view.settings.editor.AbstractReaderSettingsEditorView;

/**
 * Editor of the CSV reader settings.
 */
public class CsvReaderSettingsEditorView extends AbstractReaderSettingsEditorView {
    public CsvReaderSettingsEditorView() {
        super("csv/reader_settings_editor.json");
    }
}
