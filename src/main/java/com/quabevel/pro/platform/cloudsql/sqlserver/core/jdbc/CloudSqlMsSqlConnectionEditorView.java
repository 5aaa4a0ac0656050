/*
 * Sets up the connection editor for this platform by giving the base view a normal and an error
 * icon, the SQL Server platform name, and a JSON editor definition. The definition is the Windows
 * file when the injected OS string counts as Windows, and the Unix file for any other value.
 */
package com.quabevel.pro.platform.cloudsql.sqlserver.core.jdbc;

import com.quabevel.pro.ms.sql.MsSqlPlatform;
import com.quabevel.pro.ms.sql.OsUtils;
import com.quabevel.pro.platform.commonapi.connection.view.editor.BaseConnectionEditorView;
import com.quabevel.pro.platform.commonapi.dbtree.icons.IconSet;

import jakarta.inject.Inject;
import jakarta.inject.Named;

public class CloudSqlMsSqlConnectionEditorView extends BaseConnectionEditorView {

    @Inject
    public CloudSqlMsSqlConnectionEditorView(@Named("OS") String os) {
        super(
                new IconSet("/assets/cloudsql_ms_sql/cloudsql_sql_server.svg", "/assets/cloudsql_ms_sql/cloudsql_sql_server_error.svg"),
                MsSqlPlatform.MS_SQL.getName(),
                OsUtils.isWindows(os)
                        ? "platforms/cloudsql_ms_sql/connection_editor_definition_windows.json"
                        : "platforms/cloudsql_ms_sql/connection_editor_definition_unix.json"
        );
    }
}
