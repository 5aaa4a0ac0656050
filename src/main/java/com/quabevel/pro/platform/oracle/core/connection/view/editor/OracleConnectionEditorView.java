/*
 * Sets up the shared connection editor for the Oracle platform by handing the base view a normal
 * and an error icon path, the Oracle platform name and the classpath location of the JSON editor
 * definition.
 */
package com.quabevel.pro.platform.oracle.core.connection.view.editor;

import com.quabevel.pro.common.appinfo.api.ApplicationInfoService;
import com.quabevel.pro.platform.commonapi.connection.view.editor.BaseConnectionEditorView;
import com.quabevel.pro.platform.commonapi.dbtree.icons.IconSet;
import com.quabevel.pro.platform.oracle.core.OraclePlatform;

import jakarta.inject.Inject;

public class OracleConnectionEditorView extends BaseConnectionEditorView {

    @Inject
    public OracleConnectionEditorView(ApplicationInfoService appInfoService) {
        super(
            new IconSet(
                "/assets/com/quabevel/pro/platform/oracle/oracle.svg",
                "/assets/com/quabevel/pro/platform/oracle/oracle_error.svg"
            ),
            OraclePlatform.ORACLE.getName(),
            "com/quabevel/pro/platform/oracle/connection_editor_definition.json"
        );
    }
}
