/*
 * One node in a folder tree of linter configurations: a folder name, the linter that applies
 * there, and child nodes keyed by string.
 */
package com.quabevel.pro.lsp.core.textservice.linter;

import com.cynerix.treesitter.lab.linter.TsLinter;

import java.util.Map;

public class LinterConfigNode {

  private String folderName;
  private final TsLinter linter;
  /**
   * Stored exactly as passed in, so later changes to the caller's map show through getFolders.
   */
  private final Map<String, LinterConfigNode> folders;

  public LinterConfigNode(final TsLinter linter,
                          final String folderName,
                          final Map<String, LinterConfigNode> folders) {
    this.folderName = folderName;
    this.linter = linter;
    this.folders = folders;
  }

  public String getFolderName() {
    return folderName;
  }

  public TsLinter getLinter() {
    return linter;
  }

  public Map<String, LinterConfigNode> getFolders() {
    return folders;
  }

  public void setFolderName(final String folderName) {
    this.folderName = folderName;
  }
}
