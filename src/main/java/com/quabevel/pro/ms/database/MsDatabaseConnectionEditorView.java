/*
 * Configures the connection editor for Azure SQL Database. It supplies a normal icon and an
 * error-state icon, the platform name as the title, and a form definition file. The team
 * definition file is chosen only when the application reports itself as a team edition.
 */
package com.quabevel.pro.ms.database;

import com.quabevel.pro.common.appinfo.api.ApplicationInfoService;
import com.quabevel.pro.platform.commonapi.connection.view.editor.BaseConnectionEditorView;
import com.quabevel.pro.platform.commonapi.dbtree.icons.IconSet;

import jakarta.inject.Inject;

public class MsDatabaseConnectionEditorView extends BaseConnectionEditorView {
    @Inject
    public MsDatabaseConnectionEditorView(final ApplicationInfoService appInfoService) {
        super(
                new IconSet(
                        "/assets/ms/database/ms-database.svg",
                        "/assets/ms/database/ms-database_error.svg"
                ),
                MsDatabasePlatform.MS_AZURE_SQL_DATABASE.getName(),
                appInfoService.isTeam()
                        ? "platforms/ms/database/connection_editor_definition_team.json"
                        : "platforms/ms/database/connection_editor_definition.json"
        );
    }
}
