/*
 * Reads a view definition's JSON from a named resource once, at construction, and returns that
 * same definition object from every getDefinition call.
 */
package com.quabevel.pro.platform.commonapi.dataimport.view.table.editor;

import com.quabevel.pro.platform.commonapi.dbtree.util.ViewUtil;

import javax.annotation.Nonnull;

public class BaseDataImportTableConfigurationEditorView implements DataImportTableConfigurationEditorView {
    private final DataImportTableConfigurationEditorViewDefinition definition;

    public BaseDataImportTableConfigurationEditorView(@Nonnull String resourceName) {
        definition = createDefinition(resourceName);
    }

    /**
     * Reads eagerly, so any failure from ViewUtil.readResource surfaces from the constructor
     * rather than from getDefinition.
     */
    private static DataImportTableConfigurationEditorViewDefinition createDefinition(String resourceName) {
        return new DataImportTableConfigurationEditorViewDefinition(ViewUtil.readResource(resourceName));
    }

    @Override
    public DataImportTableConfigurationEditorViewDefinition getDefinition() {
        return definition;
    }
}
