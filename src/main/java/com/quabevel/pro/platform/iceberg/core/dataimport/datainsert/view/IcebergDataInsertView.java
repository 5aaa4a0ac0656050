package com.quabevel.pro.platform.iceberg.core.dataimport.datainsert.view;

import com.quabevel.pro.platform.commonapi.dataimport.view.BaseDataImportView;

import platforms.snowflake.datainsert.job.SnowflakeDataInsertJobDetailsView;
import platforms.snowflake.datainsert.table.editor.SnowflakeDataInsertTableConfigurationEditorView;

/**
 * The data insert view of Iceberg tables: inserts run through Snowflake, so the Snowflake table
 * configuration editor and job details view are used.
 */
public class IcebergDataInsertView extends BaseDataImportView {

    public IcebergDataInsertView() {
        super(new SnowflakeDataInsertTableConfigurationEditorView(), new SnowflakeDataInsertJobDetailsView());
    }
}
