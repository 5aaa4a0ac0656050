/*
 * Supplies the shared connection editor view with PostgreSQL specifics: a normal and an error
 * icon, the platform's display name, and a form-definition resource chosen by application edition.
 */
package com.quabevel.pro.platform.postgres.core.connection.view.editor;

import com.quabevel.pro.common.appinfo.api.ApplicationInfoService;
import com.quabevel.pro.platform.commonapi.connection.view.editor.BaseConnectionEditorView;
import com.quabevel.pro.platform.commonapi.dbtree.icons.IconSet;
import com.quabevel.pro.platform.postgres.core.PostgresPlatform;

import jakarta.inject.Inject;

public class PostgresConnectionEditorView extends BaseConnectionEditorView {

    @Inject
    public PostgresConnectionEditorView(final ApplicationInfoService appInfoService) {
        // The team flag is read once, when the view is constructed. When it is true, the team
        // definition JSON is used; otherwise the standard one is used.
        super(
                new IconSet("/assets/com/quabevel/pro/platform/postgres/postgres.svg",
                        "/assets/com/quabevel/pro/platform/postgres/postgres_error.svg"),
                PostgresPlatform.POSTGRES.getName(),
                appInfoService.isTeam() ?
                        "com/quabevel/pro/platform/postgres/connection_editor_definition_team.json" :
                        "com/quabevel/pro/platform/postgres/connection_editor_definition.json");
    }

}
