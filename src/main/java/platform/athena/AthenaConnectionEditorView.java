/*
 * Supplies the Athena connection editor with its icons, platform name and editor definition file,
 * picking that file once, at construction, from the injected application info.
 */
package platform.athena;

import com.quabevel.pro.common.appinfo.api.ApplicationInfoService;
import com.quabevel.pro.platform.commonapi.connection.view.editor.BaseConnectionEditorView;
import com.quabevel.pro.platform.commonapi.dbtree.icons.IconSet;

import jakarta.inject.Inject;

public class AthenaConnectionEditorView extends BaseConnectionEditorView {

    @Inject
    public AthenaConnectionEditorView(final ApplicationInfoService appInfoService) {
        // The second icon is the error variant; isPro() true selects the full definition, false
        // the team one.
        super(new IconSet("/assets/athena/athena.svg", "/assets/athena/athena_error.svg"),
                AthenaPlatform.ATHENA.getName(),
                appInfoService.isPro() ?
                        "platforms/athena/connection_editor_definition.json" :
                        "platforms/athena/connection_editor_definition_team.json");
    }
}
