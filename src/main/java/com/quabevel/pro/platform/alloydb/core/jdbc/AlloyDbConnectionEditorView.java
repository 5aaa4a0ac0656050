/*
 * Connection editor screen for AlloyDB, which hands the shared editor base class its icons, the
 * platform display name and a form definition resource.
 */
package com.quabevel.pro.platform.alloydb.core.jdbc;

import com.quabevel.pro.common.appinfo.api.ApplicationInfoService;
import com.quabevel.pro.platform.alloydb.core.AlloyDbPlatform;
import com.quabevel.pro.platform.commonapi.connection.view.editor.BaseConnectionEditorView;
import com.quabevel.pro.platform.commonapi.dbtree.icons.IconSet;

import jakarta.inject.Inject;

public class AlloyDbConnectionEditorView extends BaseConnectionEditorView {
    /**
     * The normal icon and its error variant are passed as one set. When isTeam() is true the team
     * form definition is loaded, and the default one otherwise.
     */
    @Inject
    public AlloyDbConnectionEditorView(ApplicationInfoService appInfoService) {
        super(
                new IconSet("/assets/com/quabevel/pro/platform/alloydb/alloy_db.svg",
                        "/assets/com/quabevel/pro/platform/alloydb/alloy_db_error.svg"),
                AlloyDbPlatform.GOOGLE_ALLOY_DB.getName(),
                appInfoService.isTeam() ?
                        "com/quabevel/pro/platform/alloydb/connection_editor_definition_team.json" :
                        "com/quabevel/pro/platform/alloydb/connection_editor_definition.json");
    }
}
