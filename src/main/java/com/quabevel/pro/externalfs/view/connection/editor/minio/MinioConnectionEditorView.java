/*
 * Configures the shared connection editor base with the relative path of the MinIO JSON definition
 * file.
 */
package com.quabevel.pro.externalfs.view.connection.editor.minio;

import com.quabevel.pro.externalfs.view.connection.editor.AbstractFsConnectionEditorView;

public class MinioConnectionEditorView extends AbstractFsConnectionEditorView {
  public MinioConnectionEditorView() {
    super("minio/file_system_connection_editor.json");
  }
}
