/*
 * Configures the shared connection editor base with the relative path of the S3 JSON definition
 * file.
 */
package com.quabevel.pro.externalfs.view.connection.editor.s3;

import com.quabevel.pro.externalfs.view.connection.editor.AbstractFsConnectionEditorView;

public class S3ConnectionEditorView extends AbstractFsConnectionEditorView {
  public S3ConnectionEditorView() {
    super("s3/file_system_connection_editor.json");
  }
}
