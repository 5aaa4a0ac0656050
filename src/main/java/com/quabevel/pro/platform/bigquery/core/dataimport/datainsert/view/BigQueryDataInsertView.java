/*
 * Assembles the BigQuery data-insert screen by passing a new table-configuration editor view and a
 * new job-details view to BaseDataImportView.
 */
package com.quabevel.pro.platform.bigquery.core.dataimport.datainsert.view;

import com.quabevel.pro.platform.bigquery.core.dataimport.datainsert.view.job.BigQueryDataInsertJobDetailsView;
import com.quabevel.pro.platform.bigquery.core.dataimport.datainsert.view.table.editor.BigQueryDataInsertTableConfigurationEditorView;
import com.quabevel.pro.platform.commonapi.dataimport.view.BaseDataImportView;

public class BigQueryDataInsertView extends BaseDataImportView {
    public BigQueryDataInsertView() {
        // Each instance builds its own two sub-views, so no sub-view is shared between instances.
        super(new BigQueryDataInsertTableConfigurationEditorView(), new BigQueryDataInsertJobDetailsView());
    }
}
