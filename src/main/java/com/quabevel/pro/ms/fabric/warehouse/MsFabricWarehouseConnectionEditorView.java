/*
 * Connection editor view for the warehouse platform; it gives the base editor the platform's
 * icons, its name and the path of the form definition to load.
 */
package com.quabevel.pro.ms.fabric.warehouse;

import com.quabevel.pro.common.appinfo.api.ApplicationInfoService;
import com.quabevel.pro.platform.commonapi.connection.view.editor.BaseConnectionEditorView;
import com.quabevel.pro.platform.commonapi.dbtree.icons.IconSet;

import jakarta.inject.Inject;

import static com.quabevel.pro.ms.fabric.warehouse.MsFabricWarehousePlatform.MS_FABRIC_WAREHOUSE;

public class MsFabricWarehouseConnectionEditorView extends BaseConnectionEditorView {
    @Inject
    public MsFabricWarehouseConnectionEditorView(final ApplicationInfoService appInfoService) {
        // The second icon path is the error variant; when appInfoService.isTeam() is true the team
        // definition file is used, otherwise the standard one.
        super(
                new IconSet(
                        "/assets/ms/fabric/warehouse/ms-fabric-warehouse.svg",
                        "/assets/ms/fabric/warehouse/ms-fabric-warehouse_error.svg"
                ),
                MS_FABRIC_WAREHOUSE.getName(),
                appInfoService.isTeam() ? "platforms/ms/fabric/warehouse/connection_editor_definition_team.json" :
                        "platforms/ms/fabric/warehouse/connection_editor_definition.json");
    }
}
