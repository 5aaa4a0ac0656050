/*
 * Contract for a source of the job details view definition.
 */
package com.quabevel.pro.platform.commonapi.dataimport.view.job;

public interface DataImportJobDetailsView {
    DataImportJobDetailsViewDefinition getDefinition();
}
