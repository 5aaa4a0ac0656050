/*
 * Configures the shared connection editor base with the relative path of the Azure Blob JSON
 * definition file.
 */
package com.quabevel.pro.externalfs.view.connection.editor.azureblob;

import com.quabevel.pro.externalfs.view.connection.editor.AbstractFsConnectionEditorView;

public class AzureBlobConnectionEditorView extends AbstractFsConnectionEditorView {
  public AzureBlobConnectionEditorView() {
    super("azure_blob/file_system_connection_editor.json");
  }
}
