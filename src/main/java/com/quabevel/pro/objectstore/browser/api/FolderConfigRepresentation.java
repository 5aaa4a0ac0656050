/*
 * Immutable pair of a folder name and its existing-file action.
 */
package com.quabevel.pro.objectstore.browser.api;

public record FolderConfigRepresentation (
  String name, ExistingFileAction action
){ }
