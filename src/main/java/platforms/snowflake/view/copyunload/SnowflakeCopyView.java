package platforms.snowflake.view.copyunload;

import com.quabevel.pro.platform.commonapi.dataimport.view.BaseDataImportView;
import com.quabevel.pro.platform.commonapi.dataimport.view.job.BaseDataImportJobDetailsView;
import com.quabevel.pro.platform.commonapi.dataimport.view.table.editor.BaseDataImportTableConfigurationEditorView;

/**
 * The bulk load (COPY INTO through a stage) view: its table configuration editor and job details,
 * read from the Snowflake copy/unload definitions.
 */
public class SnowflakeCopyView extends BaseDataImportView {

    public SnowflakeCopyView() {
        super(new BaseDataImportTableConfigurationEditorView(
                        "platforms/snowflake/import/copy_unload/copy_table_editor_definition.json"),
                new BaseDataImportJobDetailsView(
                        "platforms/snowflake/import/copy_unload/copy_job_details_definition.json"));
    }
}
