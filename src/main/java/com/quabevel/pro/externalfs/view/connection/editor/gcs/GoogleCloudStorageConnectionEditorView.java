/*
 * Configures the shared connection editor base with the relative path of the Google Cloud Storage
 * JSON definition file.
 */
package com.quabevel.pro.externalfs.view.connection.editor.gcs;

import com.quabevel.pro.externalfs.view.connection.editor.AbstractFsConnectionEditorView;

public class GoogleCloudStorageConnectionEditorView extends AbstractFsConnectionEditorView {
  public GoogleCloudStorageConnectionEditorView() {
    super("gcs/file_system_connection_editor.json");
  }
}
