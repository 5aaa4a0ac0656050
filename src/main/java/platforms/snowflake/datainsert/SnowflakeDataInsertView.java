/*
 * Builds the data insert view from a new table configuration editor view and a new job details
 * view, which it passes to the base import view.
 */
package platforms.snowflake.datainsert;

import com.quabevel.pro.platform.commonapi.dataimport.view.BaseDataImportView;

import platforms.snowflake.datainsert.job.SnowflakeDataInsertJobDetailsView;
import platforms.snowflake.datainsert.table.editor.SnowflakeDataInsertTableConfigurationEditorView;

/**
 * The data insert view.
 */
public class SnowflakeDataInsertView extends BaseDataImportView {

    /**
     * Constructs the data insert view.
     */
    public SnowflakeDataInsertView() {
        super(
                new SnowflakeDataInsertTableConfigurationEditorView(),
                new SnowflakeDataInsertJobDetailsView());
    }

}
