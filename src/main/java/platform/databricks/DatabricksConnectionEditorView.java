/*
 * Sets up the Databricks connection editor with its normal and error icons, the platform name, and
 * an editor definition JSON resource.
 */
package platform.databricks;

import com.quabevel.pro.common.appinfo.api.ApplicationInfoService;
import com.quabevel.pro.platform.commonapi.connection.view.editor.BaseConnectionEditorView;
import com.quabevel.pro.platform.commonapi.dbtree.icons.IconSet;

import jakarta.inject.Inject;

public class DatabricksConnectionEditorView extends BaseConnectionEditorView {
    @Inject
    public DatabricksConnectionEditorView(ApplicationInfoService appInfoService) {
        // Team installations, as reported by isTeam, load the .team variant of the definition; all
        // others load the default file.
        super(new IconSet("/assets/databricks/databricks.svg", "/assets/databricks/databricks_error.svg"),
                DatabricksPlatform.DATABRICKS.getName(),
                appInfoService.isTeam()
                        ? "platforms/databricks/connection_editor_definition.team.json"
                        : "platforms/databricks/connection_editor_definition.json");
    }
}
