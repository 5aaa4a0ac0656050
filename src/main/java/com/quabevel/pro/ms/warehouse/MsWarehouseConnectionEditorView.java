/*
 * Builds the connection editor view for the warehouse platform by giving the superclass a fixed
 * icon pair, the platform's display name and a definition resource path chosen at construction.
 */
package com.quabevel.pro.ms.warehouse;

import com.quabevel.pro.common.appinfo.api.ApplicationInfoService;
import com.quabevel.pro.platform.commonapi.connection.view.editor.BaseConnectionEditorView;
import com.quabevel.pro.platform.commonapi.dbtree.icons.IconSet;

import jakarta.inject.Inject;

public class MsWarehouseConnectionEditorView extends BaseConnectionEditorView {
  @Inject
  public MsWarehouseConnectionEditorView(ApplicationInfoService appInfoService) {
    super(
        new IconSet("/assets/ms/warehouse/ms-warehouse.svg", "/assets/ms/warehouse/ms-warehouse_error.svg"),
        MsWarehousePlatform.MS_WAREHOUSE.getName(),
        appInfoService.isTeam()
            ? "platforms/ms/warehouse/connection_editor_definition_team.json"
            : "platforms/ms/warehouse/connection_editor_definition.json"
    );
  }
}
