/*
 * Parses one embedded SQL range with its own retained tree while borrowing the parser shared with
 * CslParser, so each call resets the language and included range before parsing. The first call
 * parses fresh; later calls need an edit, which is applied to the old tree so tree-sitter can
 * reuse it. The node cache lives as long as the object and keeps unchanged nodes identical across
 * calls.
 */
package com.cynerix.treesitter.csl;

import com.cynerix.treesitter.TreeSitterException;
import com.cynerix.treesitter.jni.TSInputEdit;
import com.cynerix.treesitter.jni.TSParser;
import com.cynerix.treesitter.jni.TSRange;
import com.cynerix.treesitter.jni.TSTree;
import com.cynerix.treesitter.jni.TreeSitter;

import java.io.Closeable;
import java.util.HashMap;

public class SubParser implements Closeable {
  private final TSParser parser;
  private final long lan;
  private final HashMap<Long, CslNode> nodeCache = new HashMap<>();
  private TSTree currentTree;

  public SubParser(TSParser parser, long lan) {
    this.parser = parser;
    this.lan = lan;
  }

  public CslNode incrementalParse(String src, TSRange snippetRange, TSInputEdit edit) {
    if (edit != null && currentTree != null) {
      TreeSitter.treeEdit(currentTree.getPointer(), edit);
    } else if (currentTree != null) {
      throw new TreeSitterException("No edit provided, but there were first pass");
    }
    parser.setLanguage(lan);
    TreeSitter.setIncludedRange(parser.getPointer(), snippetRange);
    replaceTree(parser.parseString(src, currentTree));
    return CslUtils.toCslNode(src, currentTree.getRootNode(), nodeCache);
  }

  private void replaceTree(TSTree newTree) {
    if (currentTree != null) {
      currentTree.close();
    }
    currentTree = newTree;
  }

  /**
   * Closes only this object's tree; CslParser closes the shared parser.
   */
  @Override
  public void close() {
    replaceTree(null);
  }

  /**
   * Identity equality, which CslParser relies on when deciding which sub-parsers to close.
   */
  @Override
  public boolean equals(Object o) {
    return super.equals(o);
  }

  @Override
  public int hashCode() {
    return super.hashCode();
  }

}
