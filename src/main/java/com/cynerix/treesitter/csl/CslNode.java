/*
 * Wraps a tree-sitter node in a mutable Java tree that the parser, formatter and navigation code
 * can reshape. A node is either copied from native node info or built synthetically with preset
 * text. Children live in two parallel lists, allChildren and fieldNames, where each child's
 * grammar field name sits at the same index or is null, and the field helpers keep the two in
 * step. A separate string-keyed data map carries annotations such as attached sub-parsers. Text is
 * sliced from the source by halving byte offsets unless a provided text overrides it.
 */
package com.cynerix.treesitter.csl;

import com.cynerix.treesitter.TreeSitterException;
import com.cynerix.treesitter.jni.TSNode;
import com.cynerix.treesitter.jni.TSPoint;
import com.cynerix.treesitter.jni.TreeSitter;
import com.cynerix.treesitter.lab.autocomplete.TreeNavigator;
import com.cynerix.treesitter.lab.format.CslPrinter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.annotation.Nullable;

public class CslNode {
  /**
   * Tree-sitter offsets here count bytes of UTF-16 text, so dividing by this gives Java char
   * indexes: byte offset 10 is char 5.
   */
  public static final int JAVA_CHAR_SIZE = 2;
  /**
   * Reached only from the synthetic factories, so type, offsets and points stay at their defaults
   * until set.
   */
  private CslNode() {
  }

  /**
   * Copies one native node's type, byte range, points and flags; children are added afterwards by
   * CslUtils.toCslNode, not here.
   */
  public CslNode(TSNode tsNode) {
    var info = TreeSitter.nodeInfo(tsNode);

    this.tsNodeId = tsNode.getId();
    this.type = info.getType();
    this.startByte = info.getStartByte();
    this.endByte = info.getEndByte();
    this.startPoint = info.getStartPoint();
    this.endPoint = info.getEndPoint();
    // flag bits: 1 = has error, 2 = missing, 4 = extra, 8 = named
    this.hasError = info.hasFlag(1);
    this.missing = info.hasFlag(2);
    this.extra = info.hasFlag(4);
    this.named = info.hasFlag(8);
  }

  public int getStartChar() {
    return startByte / JAVA_CHAR_SIZE;
  }

  public int getEndChar() {
    return endByte / JAVA_CHAR_SIZE;
  }

  /**
   * With no provided text and offsets left at 0, getText on such a node returns the empty string.
   */
  public static CslNode synthetic(String type, CslNode... children) {
    return synthetic(type, null, children);
  }

  /**
   * Children are recorded only in allChildren with a null field name; the separate children list
   * stays empty, so getChildren() and equals see none of them.
   */
  public static CslNode synthetic(String type, String providedText, List<CslNode> children) {
    var result = new CslNode();
    result.type = type;
    result.providedText = providedText;
    for (var child : children) {
      result.allChildren.add(child);
      result.fieldNames.add(null);
    }
    return result;
  }

  public static CslNode synthetic(String type, String providedText, CslNode... children) {
    var result = new CslNode();
    result.type = type;
    result.providedText = providedText;
    for (var child : children) {
      result.allChildren.add(child);
      result.fieldNames.add(null);
    }
    return result;
  }

  public String getFieldName(int childIndex) {
    return fieldNames.get(childIndex);
  }

  /**
   * Returns the first child whose field name equals key, or null; a null key finds the first
   * unnamed child because indexOf matches null.
   */
  public CslNode getField(String key) {
    int i = fieldNames.indexOf(key);
    return i == -1 ? null : allChildren.get(i);
  }

  /**
   * Collects every child named key in source order; key must be non-null because key.equals is
   * called on it.
   */
  public List<CslNode> getAllFields(String key) {
    List<CslNode> result = CslPrinter.al(new CslNode[0]);
    for (int i = 0; i < fieldNames.size(); i++) {
      if (key.equals(fieldNames.get(i))) {
        result.add(allChildren.get(i));
      }
    }
    return result;
  }

  public boolean containsChildByType(String t) {
    return allChildren.stream().anyMatch(n -> n.type.equals(t));
  }

  public CslNode getFirstChildByType(String t) {
    return allChildren.stream().filter(n -> n.type.equals(t)).findFirst().orElse(null);
  }

  /**
   * The returned list comes from Stream.toList and cannot be modified.
   */
  public List<CslNode> getChildrenByType(String t) {
    return allChildren.stream().filter(n -> n.isType(t)).toList();
  }

  /**
   * Unlike getAllFields, a null fieldName is accepted and yields an empty list.
   */
  public List<CslNode> getChildrenByFieldName(String fieldName) {
    List<CslNode> result = new ArrayList<>();
    for (int i = 0; i < fieldNames.size(); i++) {
      var fn = fieldNames.get(i);
      if (fn != null && fn.equals(fieldName)) {
        result.add(allChildren.get(i));
      }
    }
    return result;
  }

  public boolean containsField(String key) {
    return fieldNames.contains(key);
  }

  /**
   * Appends to the end of both parallel lists; duplicate keys are allowed and kept in insertion
   * order, and returning this allows chained calls.
   */
  public CslNode addField(String key, CslNode value) {
    if (value == null) {
      throw new TreeSitterException("Unexpected null");
    }
    fieldNames.add(key);
    allChildren.add(value);
    return this;
  }

  /**
   * Adds to allChildren with a null name but not to the children list; toCslNode adds to that list
   * itself.
   */
  public void addChild(CslNode value) {
    if (value == null) {
      throw new TreeSitterException("Unexpected null");
    }
    fieldNames.add(null);
    allChildren.add(value);
  }

  /**
   * Drops every child under key, then appends the new one at the end, so the field moves to last
   * position; a null value only removes it.
   */
  public void replaceField(String key, CslNode value) {
    removeField(key);
    if (value != null) {
      addField(key, value);
    }
  }

  /**
   * Puts key immediately before the first otherKey child. Removal comes first so otherKey's index
   * is read after the shift: names [body, sql] with key sql become [body], index 0, then [sql,
   * body]. Throws if otherKey is absent, even when value is null.
   */
  public void replaceFieldBefore(String otherKey, String key, CslNode value) {
    removeField(key);
    int otherKeyIndex = fieldNames.indexOf(otherKey);
    if(otherKeyIndex == -1) {
      throw new RuntimeException("Should never reach here");
    }
    if (value != null) {
      fieldNames.add(otherKeyIndex, key);
      allChildren.add(otherKeyIndex,value);
    }
  }

  /**
   * The index only advances when nothing was removed, because a removal shifts the next entry into
   * position i.
   */
  private void removeField(String key) {
    int i = 0;
    while (i < fieldNames.size()) {
      String fieldName = fieldNames.get(i);
      if (key.equals(fieldName)) {
        fieldNames.remove(i);
        allChildren.remove(i);
      } else {
        i++;
      }
    }
  }

  public Object getData(String key) {
    return fields.get(key);
  }

  /**
   * Rejects CslNode values with TreeSitterException; any other object, null included, is stored
   * under key.
   */
  public void putData(String key, Object value) {
    if (value instanceof CslNode) {
      throw new TreeSitterException("It doesn't seem right");
    }
    fields.put(key, value);
  }

  public boolean isType(String s) {
    return type.equals(s);
  }

  /**
   * Requires a parent, otherwise NullPointerException, and finds this node's position in
   * allChildren with indexOf, which compares by equals.
   */
  public boolean isFirstInParent() {
    Objects.requireNonNull(getParent());
    return getParent().getAllChildren().indexOf(this) == 0;
  }

  public boolean isLastInParent() {
    Objects.requireNonNull(getParent());
    return getParent().getAllChildren().indexOf(this) == getParent().getAllChildren().size() - 1;
  }

  @Nullable
  public static String getText(CslNode node, String src) {
    return node == null ? null : node.getText(src);
  }

  /**
   * Provided text wins; otherwise the byte range is halved into char indexes, so bytes 4..10 give
   * src.substring(2, 5).
   */
  public String getText(String src) {
    if (providedText != null) {
      return providedText;
    }
    return src.substring(startByte / JAVA_CHAR_SIZE, endByte / JAVA_CHAR_SIZE);
  }

  public boolean isExtra() {
    return extra;
  }

  public boolean hasError() {
    return hasError;
  }

  public boolean isMissing() {
    return missing;
  }

  public boolean isNamed() {
    return named;
  }

  @Nullable
  public CslNode navigate(List<Object> path) {
    return TreeNavigator.navigate(this);
  }

  @Nullable
  public CslNode navigate(Object... path) {
    return TreeNavigator.navigate(this, Arrays.asList(path));
  }

  /**
   * Compares offsets, type, data map and the unnamed children list only; tsNodeId, allChildren,
   * fieldNames and provided text are ignored, so two synthetic nodes of the same type with no data
   * are equal.
   */
  @Override
  public boolean equals(Object o) {
      if (this == o) {
          return true;
      }
      if (o == null || getClass() != o.getClass()) {
          return false;
      }
    CslNode cslNode = (CslNode) o;
    return startByte == cslNode.startByte && endByte == cslNode.endByte && Objects.equals(type, cslNode.type) &&
        Objects.equals(fields, cslNode.fields) && Objects.equals(children, cslNode.children);
  }

  /**
   * Hashes the same members equals compares, keeping the two consistent.
   */
  @Override
  public int hashCode() {
    return Objects.hash(startByte, endByte, type, fields, children);
  }

  @Override
  public String toString() {
    return "CslNode{" +
        "type='" + type + '\'' +
        ", startByte=" + startByte +
        ", endByte=" + endByte +
        ", fields=" + fields +
        ", children=" + children +
        '}';
  }

  private long tsNodeId;
  private String type;
  private int startByte;
  private int endByte;
  private TSPoint startPoint;
  private TSPoint endPoint;
  private boolean hasError;
  private boolean missing;
  private boolean extra;
  private boolean named;

  /**
   * Holds only children without a field name, filled by toCslNode; allChildren holds every child
   * in source order.
   */
  private List<CslNode> children = new ArrayList<>();
  private List<CslNode> allChildren = new ArrayList<>();

  /**
   * Free-form annotations keyed by string, such as the sub-parser stored under
   * CslParser.SUBPARSER; unrelated to fieldNames.
   */
  private Map<String, Object> fields = new HashMap<>();
  /**
   * Parallel to allChildren: entry i is the field name of child i, or null.
   */
  private List<String> fieldNames = new ArrayList<>();

  /**
   * Set only through setParent; isFirstInParent, isLastInParent and the sibling helpers in
   * CslUtils dereference it.
   */
  private CslNode parent;

  /**
   * When non-null, getText returns it in place of the source slice.
   */
  private String providedText;

  public long getTsNodeId() {
    return this.tsNodeId;
  }

  public String getType() {
    return this.type;
  }

  public int getStartByte() {
    return this.startByte;
  }

  public int getEndByte() {
    return this.endByte;
  }

  public TSPoint getStartPoint() {
    return this.startPoint;
  }

  public TSPoint getEndPoint() {
    return this.endPoint;
  }

  public List<CslNode> getChildren() {
    return this.children;
  }

  public List<CslNode> getAllChildren() {
    return this.allChildren;
  }

  public Map<String, Object> getFields() {
    return this.fields;
  }

  public List<String> getFieldNames() {
    return this.fieldNames;
  }

  public CslNode getParent() {
    return this.parent;
  }

  public String getProvidedText() {
    return this.providedText;
  }

  public void setTsNodeId(final long tsNodeId) {
    this.tsNodeId = tsNodeId;
  }

  public void setType(final String type) {
    this.type = type;
  }

  public void setStartByte(final int startByte) {
    this.startByte = startByte;
  }

  public void setEndByte(final int endByte) {
    this.endByte = endByte;
  }

  public void setStartPoint(final TSPoint startPoint) {
    this.startPoint = startPoint;
  }

  public void setEndPoint(final TSPoint endPoint) {
    this.endPoint = endPoint;
  }

  public void setChildren(final List<CslNode> children) {
    this.children = children;
  }

  public void setAllChildren(final List<CslNode> allChildren) {
    this.allChildren = allChildren;
  }

  public void setFields(final Map<String, Object> fields) {
    this.fields = fields;
  }

  public void setFieldNames(final List<String> fieldNames) {
    this.fieldNames = fieldNames;
  }

  public void setParent(final CslNode parent) {
    this.parent = parent;
  }

  public void setProvidedText(final String providedText) {
    this.providedText = providedText;
  }
}
