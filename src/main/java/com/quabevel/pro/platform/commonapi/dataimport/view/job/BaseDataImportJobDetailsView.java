/*
 * Job details view whose definition is the text of a named resource. The text is read through
 * ViewUtil.readResource once in the constructor and wrapped in a
 * DataImportJobDetailsViewDefinition, and getDefinition then returns that same object each time.
 */
package com.quabevel.pro.platform.commonapi.dataimport.view.job;

import com.quabevel.pro.platform.commonapi.dbtree.util.ViewUtil;

import javax.annotation.Nonnull;

public class BaseDataImportJobDetailsView implements DataImportJobDetailsView {
    private final DataImportJobDetailsViewDefinition definition;

    public BaseDataImportJobDetailsView(@Nonnull String resourceName) {
        this.definition = createDefinition(resourceName);
    }

    @Override
    public DataImportJobDetailsViewDefinition getDefinition() {
        return definition;
    }

    private static DataImportJobDetailsViewDefinition createDefinition(@Nonnull String resourceName) {
        final String data = ViewUtil.readResource(resourceName);
        return new DataImportJobDetailsViewDefinition(data);
    }
}
