package com.quabevel.lexer.api;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Text token found and kept by {@link CodeLexer}.
 * <p>
 *   Text token has:
 *   <ul>
 *     <li>start position</li>
 *     <li>end position</li>
 *     <li>body (parsed text)</li>
 *     <li>list of child tokens if any (may be empty)</li>
 *   </ul>
 *   Start and end positions defines a half-open position in text {@code [startPos, endPos)}.
 * <p>
 *   If it's required only to fetch token body text by position, use {@link #getBody()}.
 * <p>
 *   All child tokens may be a tree if they are indexed hierarchically.
 * <p>
 *   Calling {@link #shiftPos(int)} method token is re-indexed position in a text - including child tokens recursively.
 */
public interface Token {
  /**
   * @return text body for the current token
   */
  String getBody();

  int getStartPos();

  int getEndPos();

  /**
   * Moves both positions by shiftBy, and children are shifted recursively as well.
   */
  void shiftPos(int shiftBy);

  default boolean containsPosition(int pos) {
    // The end is exclusive: a token over [3, 5) holds 3 and 4 but not 5.
    return getStartPos() <= pos && pos < getEndPos();
  }

  default boolean isBefore(int pos) {
    // Strictly before: a token that ends at pos, with its exclusive end equal to pos, is not
    // before pos here but is in isBeforeOrEq.
    return getEndPos() < pos;
  }

  default boolean isBeforeOrEq(int pos) {
    return getEndPos() <= pos;
  }

  default boolean isAfter(int pos) {
    // Strictly after: a token starting at pos is not after pos but is in isAfterOrEq.
    return getStartPos() > pos;
  }

  default boolean isAfterOrEq(int pos) {
    return getStartPos() >= pos;
  }

  /**
   * @return all first-level children tokens found on current level
   */
  List<Token> getChildren();

  /**
   * @return flat list (with nesting order) of all child tokens
   */
  Collection<Token> getChildrenRecursively();

  /**
   * @param tokenClass token class to search across the all token children
   * @param <T>        expected token type
   * @return flat list (with nesting order) of child tokens
   */
  <T extends Token> Collection<T> getChildrenRecursively(Class<T> tokenClass);

  /**
   * Remove tokens by predicate verification
   *
   * @param predicate keep token if predicate returns {@code true}
   * @return token body without removed token bodies
   */
  String removeTokensFromBody(Predicate<Token> predicate);

  /**
   * Replace tokens with values in body
   *
   * @return token body with replaced token bodies
   */
  String replaceTokensInBody(Map<? extends Token, String> tokenValuePairMap);

  /**
   * Copy token with new positions
   *
   * @param startPos start position for a new token
   * @param endPos   end position for a new token
   * @return new copy of {@code this} token
   */
  @SuppressWarnings("unused")
  Token copyWithPositions(int startPos, int endPos);

}
