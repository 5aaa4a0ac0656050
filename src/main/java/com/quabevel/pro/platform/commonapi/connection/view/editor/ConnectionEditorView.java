/*
 * Supplies what a connection form shows: logo icons, a description and the editor definition.
 */
package com.quabevel.pro.platform.commonapi.connection.view.editor;

import com.quabevel.pro.platform.commonapi.dbtree.icons.IconSet;

public interface ConnectionEditorView {
    IconSet getLogoIcons();

    String getDescription();

    ConnectionEditorViewDefinition getConnectionInfoEditorViewDefinition();
}
