/*
 * Supplies the Redshift connection editor with a normal and an error icon, the platform display
 * name and a connection editor definition resource whose path depends on whether
 * appInfoService.isTeam() reports true.
 */
package com.quabevel.pro.platform.redshift.core.connection.view.editor;

import com.quabevel.pro.common.appinfo.api.ApplicationInfoService;
import com.quabevel.pro.platform.commonapi.connection.view.editor.BaseConnectionEditorView;
import com.quabevel.pro.platform.commonapi.dbtree.icons.IconSet;
import com.quabevel.pro.platform.redshift.core.RedshiftPlatform;

import jakarta.inject.Inject;

public class RedshiftConnectionEditorView extends BaseConnectionEditorView {
    @Inject
    public RedshiftConnectionEditorView(ApplicationInfoService appInfoService) {
        // The definition path is chosen once, when the object is built, so a later change in what
        // isTeam() returns does not affect this instance.
        super(new IconSet(
                "/assets/com/quabevel/pro/platform/redshift/redshift.svg",
                "/assets/com/quabevel/pro/platform/redshift/redshift_error.svg"
        ),
                RedshiftPlatform.REDSHIFT.getName(),
                appInfoService.isTeam()
                        ? "com/quabevel/pro/platform/redshift/connection_editor_definition.team.json"
                        : "com/quabevel/pro/platform/redshift/connection_editor_definition.json");
    }
}
