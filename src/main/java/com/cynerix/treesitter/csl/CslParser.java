/*
 * Parses a CSL document with tree-sitter and keeps the tree, a node cache and per-block SQL
 * sub-parsers between calls so that later parses can be incremental. incrementalParse must first
 * run once without an edit on a fresh instance, and every later call needs an edit. After each CSL
 * parse the CslNode tree is rebuilt through the id cache. When a dialect is given, each embedded
 * SQL range is then parsed by a SubParser that shares the same TSParser, and its result is
 * attached to the node as the "sql" field.
 */
package com.cynerix.treesitter.csl;

import com.cynerix.treesitter.TreeSitterException;
import com.cynerix.treesitter.jni.TSInputEdit;
import com.cynerix.treesitter.jni.TSLanguages;
import com.cynerix.treesitter.jni.TSParser;
import com.cynerix.treesitter.jni.TSRange;
import com.cynerix.treesitter.jni.TSTree;
import com.cynerix.treesitter.jni.TreeSitter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;

public class CslParser implements AutoCloseable {
  public static final String SUBPARSER = "subParser";
  private final TSParser parser;
  private CslNode currentCslRootNode;
  /**
   * Maps tree-sitter node ids to CslNode objects so unchanged subtrees keep their identity across
   * reparses.
   */
  private Map<Long, CslNode> cslCache;
  private TSTree currentTree;
  private List<SubParser> subParsers = new ArrayList<>();
  private SqlDialect currentDialect;

  public CslParser() {
    parser = new TSParser();
  }

  public void incrementalParse(String src, TSInputEdit edit, SqlDialect dialect) {
    currentDialect = dialect;
    if (edit != null) {
      // Sub-parsers set an included range on this shared parser, so it is cleared before the CSL
      // grammar parses the whole text.
      TreeSitter.resetIncludedRange(parser.getPointer());
      if (currentTree == null) {
        throw new TreeSitterException("Shouldn't call parsing with edit when there were no first pass");
      }
      parser.setLanguage(TSLanguages.csl());
      TreeSitter.treeEdit(currentTree.getPointer(), edit);
      replaceTree(parser.parseString(src, currentTree));
      CslNode newCslNode = CslUtils.toCslNode(src, currentTree.getRootNode(), cslCache);
      // Walks the top-level unnamed children pairwise up to the shorter list and stops at the
      // first type mismatch; old [notCslSentence, csl_SrcBlock] against new [notCslSentence,
      // csl_TestBlock] carries over only index 0.
      int commonCount = Math.min(newCslNode.getChildren().size(), currentCslRootNode.getChildren().size());
      for (int i = 0; i < commonCount; i++) {
        CslNode newChild = newCslNode.getChildren().get(i);
        CslNode curChild = currentCslRootNode.getChildren().get(i);
        if (newChild != curChild) {
          if (!newChild.getType().equals(curChild.getType())) {
            break;
          }
          // A rebuilt notCslSentence inherits the old sql field and sub-parser, so its SQL tree is
          // edited incrementally instead of parsed from scratch.
          if (newChild.getType().equals("notCslSentence")) {
            newChild.replaceField("sql", curChild.getField("sql"));
            newChild.putData(SUBPARSER, curChild.getData(SUBPARSER));
          }
        }
      }
      currentCslRootNode = newCslNode;
      // A fresh map drops the ids of nodes no longer in the tree.
      cslCache = new HashMap<>();
      CslUtils.fillCache(currentCslRootNode, cslCache);
      if (dialect != null) {
        parseSublanguages(src, currentCslRootNode, edit);
      }
    } else {
      if (currentTree != null) {
        throw new TreeSitterException("First run should be on a fresh parser");
      }
      parser.setLanguage(TSLanguages.csl());
      TreeSitter.resetIncludedRange(parser.getPointer());
      replaceTree(parser.parseString(src, null));
      cslCache = new HashMap<>();
      currentCslRootNode = CslUtils.toCslNode(src, currentTree.getRootNode(), cslCache);
      CslUtils.fillCache(currentCslRootNode, cslCache);
      if (dialect != null) {
        parseSublanguages(src, currentCslRootNode, null);
      }
    }
  }

  private void replaceTree(TSTree newTree) {
    if (currentTree != null) {
      currentTree.close();
    }
    currentTree = newTree;
  }

  private void parseSublanguages(String src, CslNode node, TSInputEdit edit) {
    // Closing happens in finally, so sub-parsers not used in this round are released even if
    // parsing throws; containment compares by identity because SubParser keeps Object equality.
    List<SubParser> newSubParsers = new ArrayList<>();
    try {
      parseSublanguages(src, node, edit, newSubParsers);
    } finally {
      // close sub-parsers that were created before, but are not reused anymore
      subParsers.stream().filter(sp -> !newSubParsers.contains(sp)).forEach(SubParser::close);
      subParsers = newSubParsers;
    }
  }

  private void parseSublanguages(String src, CslNode node, TSInputEdit edit, List<SubParser> subParsers) {
    // SQL sentences are parsed over the node's own range and not descended into.
    if (node.isType("notCslSentence")) {
      SubParser subParser = getOrCreateSubParser(node);
      subParsers.add(subParser);
      node.replaceField("sql", subParser.incrementalParse(src, TSRange.startEnd(node), edit));
    } else if (isCslDeclWithBody(node)) {
      if (!node.containsField("body")) {
        return;
      } else {
        SubParser subParser = getOrCreateSubParser(node);
        subParsers.add(subParser);
        node.replaceFieldBefore("body", "sql", subParser.incrementalParse(src, TSRange.startEnd(node.getField("body")), edit));
      }
      return;
    }
    // Other nodes are searched through all children and through CslNode values in the data map.
    for (CslNode child : node.getAllChildren()) {
      parseSublanguages(src, child, edit, subParsers);
    }
    for (Object child : node.getFields().values()) {
      if (child instanceof CslNode) {
        parseSublanguages(src, (CslNode) child, edit, subParsers);
      }
    }
  }

  @Nonnull
  private SubParser getOrCreateSubParser(CslNode node) {
    // Reuses the sub-parser already attached to the node and tags the node REUSING; otherwise
    // creates one for currentDialect, which is non-null here because sublanguages are parsed only
    // when a dialect is given.
    SubParser subParser = (SubParser) node.getData(SUBPARSER);
    if (subParser == null) {
      subParser = new SubParser(parser, currentDialect.toTsLanguage());
      node.putData(SUBPARSER, subParser);
    } else {
      node.putData("REUSING", "true");
    }
    return subParser;
  }

  private static boolean isCslDeclWithBody(CslNode node) {
    return node.isType("csl_SrcBlock") || node.isType("csl_TestBlock") || node.isType("csl_MacroBlock");
  }


  /**
   * Sub-parsers close only their own trees, so the shared parser is closed once, here.
   */
  @Override
  public void close() {
    replaceTree(null);
    parser.close();
    for (var subParser : subParsers) {
      subParser.close();
    }
  }

  public CslNode getCurrentCslRootNode() {
    return this.currentCslRootNode;
  }

  public void setCurrentCslRootNode(final CslNode currentCslRootNode) {
    this.currentCslRootNode = currentCslRootNode;
  }

  public Map<Long, CslNode> getCslCache() {
    return this.cslCache;
  }

  public void setCslCache(final Map<Long, CslNode> cslCache) {
    this.cslCache = cslCache;
  }
}
