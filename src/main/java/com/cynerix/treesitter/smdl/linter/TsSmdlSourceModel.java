/*
 * Builds an immutable view of a parsed SMDL tree. The view holds the block children of the root's
 * body, each with its type, optional name, attributes and nested blocks, read recursively. Every
 * list is stored through List.copyOf, so the model cannot be changed after construction. A tree
 * without a body maps to one shared empty instance.
 */
package com.cynerix.treesitter.smdl.linter;

import com.cynerix.treesitter.csl.CslNode;
import com.cynerix.treesitter.csl.CslTextUtils;

import java.util.ArrayList;
import java.util.List;

final class TsSmdlSourceModel {
  /**
   * Returned both by empty() and by from when the root has no body.
   */
  private static final TsSmdlSourceModel EMPTY = new TsSmdlSourceModel(List.of());

  private final List<Block> topLevelBlocks;

  private TsSmdlSourceModel(List<Block> topLevelBlocks) {
    this.topLevelBlocks = topLevelBlocks;
  }

  static TsSmdlSourceModel empty() {
    return EMPTY;
  }

  static TsSmdlSourceModel from(CslNode root, String src) {
    CslNode body = root.getFirstChildByType("body");
    if (body == null) {
      return EMPTY;
    }
    List<Block> blocks = new ArrayList<>();
    // Only direct block children of the body become top-level blocks; other node types are
    // ignored.
    for (CslNode child : body.getAllChildren()) {
      if (child.isType("block")) {
        blocks.add(readBlock(child, src));
      }
    }
    return new TsSmdlSourceModel(List.copyOf(blocks));
  }

  List<Block> topLevelBlocks() {
    return topLevelBlocks;
  }

  private static Block readBlock(CslNode block, String src) {
    String type = null;
    CslNode typeNode = null;
    CslNode nameNode = null;
    // The header scan stops at block_start. The first identifier becomes the type, and the next
    // string literal or identifier becomes the name; for `entity "orders" {`, the type is entity
    // and the name node is the quoted literal. With no identifier in the header, type and typeNode
    // stay null.
    for (CslNode child : block.getAllChildren()) {
      if (child.isType("block_start")) {
        break;
      }
      if (type == null && child.isType("identifier")) {
        type = child.getText(src);
        typeNode = child;
      } else if (nameNode == null && (child.isType("string_lit") || child.isType("identifier"))) {
        nameNode = child;
      }
    }

    List<Attribute> attributes = new ArrayList<>();
    List<Block> nestedBlocks = new ArrayList<>();
    // Recursion depth follows the nesting in the source. A block without a body gets empty
    // attribute and nested lists.
    CslNode body = block.getFirstChildByType("body");
    if (body != null) {
      for (CslNode child : body.getAllChildren()) {
        if (child.isType("attribute")) {
          Attribute attribute = readAttribute(child, src);
          if (attribute != null) {
            attributes.add(attribute);
          }
        } else if (child.isType("block")) {
          nestedBlocks.add(readBlock(child, src));
        }
      }
    }

    // Only the name string has its quotes stripped; nameNode keeps the raw node for placing
    // reports.
    String name = nameNode == null ? null : CslTextUtils.stripQuotes(nameNode.getText(src));
    return new Block(type, name, typeNode, nameNode, block, List.copyOf(attributes), List.copyOf(nestedBlocks));
  }

  /**
   * An attribute without an identifier is dropped by returning null. The value is null when there
   * is no expression; otherwise it is the trimmed expression text after stripQuotes.
   */
  private static Attribute readAttribute(CslNode attribute, String src) {
    CslNode nameNode = attribute.getFirstChildByType("identifier");
    if (nameNode == null) {
      return null;
    }
    CslNode valueNode = attribute.getFirstChildByType("expression");
    String value = valueNode == null ? null : CslTextUtils.stripQuotes(valueNode.getText(src).trim());
    return new Attribute(nameNode.getText(src), value, nameNode, valueNode);
  }

  record Block(
      String type,
      String name,
      CslNode typeNode,
      CslNode nameNode,
      CslNode node,
      List<Attribute> attributes,
      List<Block> nestedBlocks
  ) {
    /**
     * Falls back to the whole block node so that a report still has a location when the header has
     * no name.
     */
    CslNode nameNodeOrBlock() {
      return nameNode == null ? node : nameNode;
    }

    CslNode typeNodeOrBlock() {
      return typeNode == null ? node : typeNode;
    }
  }

  record Attribute(
      String name,
      String value,
      CslNode nameNode,
      CslNode valueNode
  ) {}
}
