/*
 * Static helpers around CslNode trees: building them from tree-sitter nodes through an id cache,
 * moving between siblings, stripping identifier quotes, converting line and column to offsets, and
 * checking that a rewrite kept the same count of non-whitespace characters.
 */
package com.cynerix.treesitter.csl;

import com.cynerix.treesitter.jni.TSNode;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class CslUtils {
  private static final Logger log = LoggerFactory.getLogger(CslUtils.class);

  private CslUtils() {
  }

  /**
   * Compares the non-whitespace counts of src and result, so "a b" (2) against "ab;" (3)
   * mismatches; on a mismatch it logs, then either throws or falls back to returning src.
   */
  public static String validateNonWhiteSpaces(String src, String result, boolean throwIfError) {
    int srcCount = calcNonWhites(src);
    int resultCount = calcNonWhites(result);
    if (srcCount != resultCount) {
      var message = String.format("Non-white-spaces count is changed (was %s, became %s)", srcCount, resultCount);
      log.error(message);
      if (throwIfError) {
        throw new RuntimeException(message);
      } else {
        return src;
      }
    }
    return result;
  }

  /**
   * Besides ASCII space, tab, form feed and line breaks, the no-break space, line and paragraph
   * separators, byte order mark, word joiner and zero-width space count as white.
   */
  public static int calcNonWhites(String s) {
    int nonWhites = 0;
    for (int i = 0; i < s.length(); i++) {
      var c = s.charAt(i);
      boolean isWhite = (c == ' ' || c == '\f' || c == '\n' || c == '\r' || c == '\t' || c == '\u00a0'
          || c == '\u2028' || c == '\u2029' || c == '\ufeff' || c == '\u2060' || c == '\u200b');
      if (!isWhite) {
        nonWhites++;
      }
    }
    return nonWhites;
  }

  /**
   * A cache hit returns the stored node with its whole subtree unchanged, which is how incremental
   * parses keep untouched nodes.
   */
  public static CslNode toCslNode(String src, TSNode node, Map<Long, CslNode> cslCache) {
    var cachedNode = cslCache.get(node.getId());
    if (cachedNode != null) {
      return cachedNode;
    }

    var result = new CslNode(node);

    try (var cursor = node.walk()) {
      if (cursor.gotoFirstChild()) {
        do {
          var resultChild = CslUtils.toCslNode(src, cursor.getCurrentNode(), cslCache);

          // Unnamed children go to both children and allChildren; named ones go only to
          // allChildren, with their field name.
          var fieldName = cursor.getCurrentFieldName();
          if (fieldName == null) {
            result.getChildren().add(resultChild);
            result.addChild(resultChild);
          } else {
            result.addField(fieldName, resultChild);
          }
        } while (cursor.gotoNextSibling());
      }
    }
    // Stored only after the children are built, keyed by tree-sitter node id.
    cslCache.put(node.getId(), result);
    return result;
  }


  /**
   * Recurses through the unnamed children list and through any CslNode values in the data map.
   */
  public static void fillCache(CslNode node, Map<Long, CslNode> cslCache) {
    cslCache.put(node.getTsNodeId(), node);
    for (CslNode child : node.getChildren()) {
      fillCache(child, cslCache);
    }
    for (Object value : node.getFields().values()) {
      if (value instanceof CslNode childNode) {
        fillCache(childNode, cslCache);
      }
    }
  }

  public static int pointToOffset(String document, int line, int character) {
    int nextLineAt = 0;
    for (int i = 0; i < line; i++) {
      // TODO what about /r?
      int indexOfLn = document.indexOf("\n", nextLineAt);
      if (indexOfLn == -1) {
        throw new IllegalArgumentException("Line number out of bounds");
      } else {
        nextLineAt = indexOfLn + 1;
      }
    }
    return nextLineAt + character;
  }

  /**
   * Returns {newline count, chars after the last newline}: "ab\ncd" gives {1, 2}, and the empty
   * string gives {0, 0}.
   */
  public static int[] getLastPos(String s) {
    int nextLineAt = 0;
    int linesCount = 0;
    while (true) {
      // TODO what about /r?
      int indexOfLn = s.indexOf("\n", nextLineAt);
      if (indexOfLn == -1) {
        return new int[]{linesCount, s.length() - nextLineAt};
      } else {
        nextLineAt = indexOfLn + 1;
        linesCount++;
      }
    }
  }


  public static CslNode nextSibling(CslNode node) {
    return CslUtils.nextSiblingUntil(node, null, null);
  }

  public static CslNode nextSibling(CslNode node, String type) {
    return CslUtils.nextSiblingUntil(node, type, null);
  }

  /**
   * Scans allChildren after node; a sibling of type until ends the search with null, and a null
   * type accepts the first sibling. Needs a parent, and a node missing from its parent makes the
   * scan start at index 0.
   */
  public static CslNode nextSiblingUntil(CslNode node, String type, String until) {
    var siblings = node.getParent().getAllChildren();
    int i = siblings.indexOf(node);
    for (int j = i + 1; j < siblings.size(); j++) {
      CslNode c = siblings.get(j);
      if (until != null && c.isType(until)) {
        break;
      }
        if (type == null || c.isType(type)) {
            return c;
        }
    }
    return null;
  }

  public static CslNode prevSibling(CslNode node) {
    return CslUtils.prevSiblingUntil(node, null, null);
  }

  public static CslNode prevSibling(CslNode node, String type) {
    return CslUtils.prevSiblingUntil(node, type, null);
  }

  /**
   * Same scan going backwards; if node is not found, indexOf gives -1 and the result is null.
   */
  public static CslNode prevSiblingUntil(CslNode node, String type, String until) {
    var siblings = node.getParent().getAllChildren();
    int i = siblings.indexOf(node);
    for (int j = i - 1; j >= 0; j--) {
      CslNode c = siblings.get(j);
      if (until != null && c.isType(until)) {
        break;
      }
        if (type == null || c.isType(type)) {
            return c;
        }
    }
    return null;
  }

  /**
   * Rebuilds a qualified name: each dotted_prefix adds its unquoted identifier plus a dot, then
   * the simple_identifier follows, so prefix `a` then "b" gives a.b.
   */
  public static String unquote(String src, CslNode node) {
    if (node.isType("simple_identifier")) {
      return unquote(node.getText(src));
    }
    StringBuilder result = new StringBuilder();
    for (var c : node.getAllChildren()) {
      if (c.isType("dotted_prefix")) {
        result.append(unquote(c.getFirstChildByType("simple_identifier").getText(src)));
        result.append(".");
      } else if (c.isType("simple_identifier")) {
        result.append(unquote(c.getText(src)));
      }
    }
    return result.toString();
  }


  /**
   * Joins only the prefixes, with no trailing dot: prefixes a and b give "a.b".
   */
  public static String unquoteDots(String src, CslNode node) {
    return node.getAllChildren().stream()
        .filter(c -> c.isType("dotted_prefix"))
        .map(c -> unquote(c.getFirstChildByType("simple_identifier").getText(src)))
        .collect(Collectors.joining("."));
  }

  public static String unquoteOrNull(String s) {
    return s == null ? null : unquote(s);
  }

  /**
   * Removes one surrounding pair of double quotes or backticks and leaves the inside as is: "x"
   * gives x, `x` gives x, 'x' stays unchanged.
   */
  public static String unquote(String s) {
    if (s.startsWith("\"") && s.endsWith("\"")) {
      return s.substring(1, s.length() - 1);
    } else if (s.startsWith("`") && s.endsWith("`")) {
      return s.substring(1, s.length() - 1);
    } else {
      return s;
    }
  }

  /**
   * Matches by suffix, so both "s.orders" and "myorders" match "orders"; returns the first such
   * index, or -1.
   */
  public static int indexOfEndsWith(List<String> tablesSoFar, String t1Name) {
    for (int i = 0; i < tablesSoFar.size(); i++) {
      String t = tablesSoFar.get(i);
      if (t.endsWith(t1Name)) {
        return i;
      }
    }
    return -1;
  }

  /**
   * True only for a non-empty string whose first char is a letter or underscore and whose rest are
   * letters, digits or underscores; letters follow Character, so non-ASCII letters pass. "_a1" is
   * true, "1a" is false.
   */
  public static boolean isSafeIdentifier(String value) {
    if (value == null || value.isEmpty()) {
      return false;
    }
    char first = value.charAt(0);
    if (first != '_' && !Character.isLetter(first)) {
      return false;
    }
    for (int i = 1; i < value.length(); i++) {
      char ch = value.charAt(i);
      if (ch != '_' && !Character.isLetterOrDigit(ch)) {
        return false;
      }
    }
    return true;
  }
}
