/*
 * Connection editor view for Teradata; it gives its base view a normal and an error icon, the
 * platform's display name and the classpath location of its JSON editor definition.
 */
package com.quabevel.pro.platform.teradata.core.connection.view.editor;

import com.quabevel.pro.platform.commonapi.connection.view.editor.BaseConnectionEditorView;
import com.quabevel.pro.platform.commonapi.dbtree.icons.IconSet;
import com.quabevel.pro.platform.teradata.core.TeradataPlatform;

import jakarta.inject.Inject;

public class TeradataConnectionEditorView extends BaseConnectionEditorView {

    /**
     * No-argument constructor, so the injector can create the view.
     */
    @Inject
    public TeradataConnectionEditorView() {
        super(new IconSet("/assets/com/quabevel/pro/platform/teradata/teradata.svg",
                "/assets/com/quabevel/pro/platform/teradata/teradata_error.svg"),
            TeradataPlatform.TERADATA.getName(),
            "com/quabevel/pro/platform/teradata/connection_editor_definition.json");
    }

}
