/*
 * Combines the table configuration editor view and the job details view into one
 * DataImportViewDefinition. It is built once in the constructor from each view's getDefinition and
 * then returned unchanged by every getDefinition call.
 */
package com.quabevel.pro.platform.commonapi.dataimport.view;

import com.quabevel.pro.platform.commonapi.dataimport.view.job.BaseDataImportJobDetailsView;
import com.quabevel.pro.platform.commonapi.dataimport.view.table.editor.BaseDataImportTableConfigurationEditorView;

public class BaseDataImportView implements DataImportView {
    private final DataImportViewDefinition definition;

    public BaseDataImportView(BaseDataImportTableConfigurationEditorView tableConfigurationEditorView, BaseDataImportJobDetailsView jobDetailsView) {
        this.definition = new DataImportViewDefinition(tableConfigurationEditorView.getDefinition(), jobDetailsView.getDefinition());
    }

    @Override
    public DataImportViewDefinition getDefinition() {
        return definition;
    }
}
