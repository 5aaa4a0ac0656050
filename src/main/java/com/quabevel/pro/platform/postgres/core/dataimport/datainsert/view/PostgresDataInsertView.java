/*
 * Builds the PostgreSQL data-insert screen by handing the base import view an editor and a job
 * details view, each set up from its own JSON definition path.
 */
package com.quabevel.pro.platform.postgres.core.dataimport.datainsert.view;

import com.quabevel.pro.platform.commonapi.dataimport.view.BaseDataImportView;
import com.quabevel.pro.platform.commonapi.dataimport.view.job.BaseDataImportJobDetailsView;
import com.quabevel.pro.platform.commonapi.dataimport.view.table.editor.BaseDataImportTableConfigurationEditorView;

/**
 * Data-insert screen for PostgreSQL, made of a table configuration editor and a job details panel.
 */
public class PostgresDataInsertView extends BaseDataImportView {
    public PostgresDataInsertView() {
        // The editor is passed first and the job details view second, and each path must name a
        // definition that exists.
        super(new BaseDataImportTableConfigurationEditorView(
                "com/quabevel/pro/platform/postgres/import/data_insert/data_insert_table_editor_definition.json"),
            new BaseDataImportJobDetailsView(
                "com/quabevel/pro/platform/postgres/import/data_insert/data_insert_job_details_definition.json"));
    }
}
