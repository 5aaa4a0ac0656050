/*
 * Connection editor for the Fabric SQL Database platform that passes an icon pair, the platform
 * name and a JSON form definition to the shared editor base.
 */
package com.quabevel.pro.ms.fabric.database;

import com.quabevel.pro.common.appinfo.api.ApplicationInfoService;
import com.quabevel.pro.platform.commonapi.connection.view.editor.BaseConnectionEditorView;
import com.quabevel.pro.platform.commonapi.dbtree.icons.IconSet;

import jakarta.inject.Inject;

public class MsFabricDatabaseConnectionEditorView extends BaseConnectionEditorView {

    @Inject
    public MsFabricDatabaseConnectionEditorView(final ApplicationInfoService appInfoService) {
        // The second icon is the error variant. Team installs get a separate definition file,
        // chosen once at construction from appInfoService.isTeam().
        super(new IconSet("/assets/ms/fabric/database/ms-fabric-database.svg",
                        "/assets/ms/fabric/database/ms-fabric-database_error.svg"),
                MsFabricDatabasePlatform.MS_FABRIC_DATABASE.getName(),
                appInfoService.isTeam() ? "platforms/ms/fabric/database/connection_editor_definition_team.json" :
                        "platforms/ms/fabric/database/connection_editor_definition.json");
    }
}
