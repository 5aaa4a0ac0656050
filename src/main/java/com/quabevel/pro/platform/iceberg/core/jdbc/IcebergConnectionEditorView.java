/*
 * Configures the connection editor for the Iceberg platform with its normal and error icons, its
 * display name and a JSON form definition. The definition file is chosen once, at construction:
 * the team variant when ApplicationInfoService.isTeam() is true, otherwise the standard one.
 */
package com.quabevel.pro.platform.iceberg.core.jdbc;

import com.quabevel.pro.common.appinfo.api.ApplicationInfoService;
import com.quabevel.pro.platform.commonapi.connection.view.editor.BaseConnectionEditorView;
import com.quabevel.pro.platform.commonapi.dbtree.icons.IconSet;
import com.quabevel.pro.platform.iceberg.core.IcebergPlatform;

import jakarta.inject.Inject;

public class IcebergConnectionEditorView extends BaseConnectionEditorView {
    @Inject
    public IcebergConnectionEditorView(ApplicationInfoService appInfoService) {
        super(
                new IconSet(
                        "/assets/com/quabevel/pro/platform/iceberg/iceberg.svg",
                        "/assets/com/quabevel/pro/platform/iceberg/iceberg_error.svg"),
                IcebergPlatform.ICEBERG.getName(),
                appInfoService.isTeam()
                        ? "com/quabevel/pro/platform/iceberg/connection_editor_definition_team.json"
                        : "com/quabevel/pro/platform/iceberg/connection_editor_definition.json");
    }
}
