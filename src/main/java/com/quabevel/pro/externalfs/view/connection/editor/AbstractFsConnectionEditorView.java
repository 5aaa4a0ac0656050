package com.quabevel.pro.externalfs.view.connection.editor;

import com.google.common.io.Resources;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Reads the editor definition of a file system connection from the class path resource
 * externalfs/&lt;resourceName&gt;, once, when the view is built.
 */
public abstract class AbstractFsConnectionEditorView implements FsConnectionEditorView {
  private static final String RESOURCE_ROOT = "externalfs/";

  private final String definition;

  protected AbstractFsConnectionEditorView(final String resourceName) {
    try {
      this.definition = Resources.toString(Resources.getResource(RESOURCE_ROOT + resourceName), StandardCharsets.UTF_8);
    } catch (IOException e) {
      throw new IllegalStateException("Could not read file system connection editor definition.", e);
    }
  }

  @Override
  public String getDefinition() {
    return definition;
  }
}
