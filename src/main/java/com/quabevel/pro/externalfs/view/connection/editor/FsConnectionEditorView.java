/*
 * Contract for a view that supplies a definition string.
 */
package com.quabevel.pro.externalfs.view.connection.editor;

public interface FsConnectionEditorView {
  String getDefinition();
}
