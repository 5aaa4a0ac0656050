/*
 * Builds the Snowflake connection editor from the shared base view, giving it Snowflake icons, the
 * platform name and a JSON form definition.
 */
package platforms.snowflake;

import com.quabevel.pro.common.appinfo.api.ApplicationInfoService;
import com.quabevel.pro.platform.commonapi.connection.view.editor.BaseConnectionEditorView;
import com.quabevel.pro.platform.commonapi.dbtree.icons.IconSet;

import jakarta.inject.Inject;

public class SnowflakeConnectionEditorView extends BaseConnectionEditorView {

    @Inject
    public SnowflakeConnectionEditorView(ApplicationInfoService appInfoService) {
        // isTeam() is asked once, at construction, to choose between the team and the regular
        // definition file.
        super(
            new IconSet(
                "/assets/snowflake/snowflake.svg",
                "/assets/snowflake/snowflake_error.svg"
            ), SnowflakePlatform.SNOWFLAKE.getName(),
            appInfoService.isTeam()
                ? "platforms/snowflake/connection_editor_definition_team.json"
                : "platforms/snowflake/connection_editor_definition.json");
    }

}
