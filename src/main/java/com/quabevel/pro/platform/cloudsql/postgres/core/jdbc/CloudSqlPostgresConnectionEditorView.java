/*
 * Connection editor view for Cloud SQL PostgreSQL. It passes the base view the platform's normal
 * and error icons, the platform name, and a JSON form definition.
 */
package com.quabevel.pro.platform.cloudsql.postgres.core.jdbc;

import static com.quabevel.pro.platform.cloudsql.postgres.core.CloudSqlPostgresPlatform.CLOUD_SQL_POSTGRES;

import com.quabevel.pro.common.appinfo.api.ApplicationInfoService;
import com.quabevel.pro.platform.commonapi.connection.view.editor.BaseConnectionEditorView;
import com.quabevel.pro.platform.commonapi.dbtree.icons.IconSet;

import jakarta.inject.Inject;

public class CloudSqlPostgresConnectionEditorView extends BaseConnectionEditorView {

    @Inject
    public CloudSqlPostgresConnectionEditorView(ApplicationInfoService applicationInfoService) {
        // The form definition is chosen when the view is built: the team variant when
        // ApplicationInfoService reports a team edition, otherwise the standard one.
        super(new IconSet("/assets/com/quabevel/pro/platform/cloudsql/postgres/cloudsql_postgres.svg",
                        "/assets/com/quabevel/pro/platform/cloudsql/postgres/cloudsql_postgres_error.svg"),
                CLOUD_SQL_POSTGRES.getName(),
                applicationInfoService.isTeam()
                        ? "com/quabevel/pro/platform/cloudsql/postgres/connection_editor_definition_team.json"
                        : "com/quabevel/pro/platform/cloudsql/postgres/connection_editor_definition.json"
        );
    }
}
