/*
 * Sets up the SQL Server connection editor with a fixed icon pair, the platform name, and an
 * editor definition JSON path chosen from the OS name and team mode.
 */
package com.quabevel.pro.ms.sql;

import com.quabevel.pro.common.appinfo.api.ApplicationInfoService;
import com.quabevel.pro.platform.commonapi.connection.view.editor.BaseConnectionEditorView;
import com.quabevel.pro.platform.commonapi.dbtree.icons.IconSet;

import jakarta.inject.Inject;
import jakarta.inject.Named;

public class MsSqlConnectionEditorView extends BaseConnectionEditorView {

    @Inject
    public MsSqlConnectionEditorView(@Named("OS") String os, final ApplicationInfoService appInfoService) {
        // The OS check comes from OsUtils, so any OS name that does not start with "Windows",
        // including null, selects a unix definition.
        super(new IconSet("/assets/ms/sql/microsoft-sql-server.svg", "/assets/ms/sql/microsoft-sql-server_error.svg"), MsSqlPlatform.MS_SQL.getName(), getConnectionJson(OsUtils.isWindows(os), appInfoService.isTeam()));
    }

    /**
     * Chooses one of four files, and team mode is tested first; for example, team mode on a
     * non-Windows OS gives the unix_team definition.
     */
    private static String getConnectionJson(final boolean isWindows, final boolean isTeam) {
        if (isTeam) {
            return isWindows ? "platforms/ms/sql/connection_editor_definition_windows_team.json" : "platforms/ms/sql/connection_editor_definition_unix_team.json";
        } else {
            return isWindows ? "platforms/ms/sql/connection_editor_definition_windows.json" : "platforms/ms/sql/connection_editor_definition_unix.json";
        }
    }
}
