/*
 * Produces a sanitized copy of a SQL body statement for execution: after the default visitor
 * rebuilds the node, the first text part loses its leading text as decided by the injected
 * function, and the last text part loses trailing whitespace and an ending ';'. Parts left blank
 * are dropped. When text is removed, the part's coordinates are recomputed so that positions still
 * point at the remaining characters.
 */
package com.quabevel.script.core.lang.execute.sql;

import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.script.api.Coordinates;
import com.quabevel.script.api.NodeNewInstanceCreatorVisitor;
import com.quabevel.script.api.Position;
import com.quabevel.script.core.lang.ast.body.BodyPart;
import com.quabevel.script.core.lang.ast.body.BodySqlStatement;
import com.quabevel.script.core.lang.ast.body.BodyText;

import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public final class BodySqlStatementSanitizeVisitor implements NodeNewInstanceCreatorVisitor {
  /**
   * Supplied through the generated all-arguments constructor, so the caller decides what counts as
   * removable leading text; it is applied only to the first part.
   */
  private final UnaryOperator<String> stripLeading;

  @Override
  public BodySqlStatement visitBodySqlStatement(final BodySqlStatement node) {

    // The default visitor builds the new instance; its parts are then trimmed in a mutable list
    // because the transforms may remove entries by index.
    final BodySqlStatement stmt = NodeNewInstanceCreatorVisitor.super.visitBodySqlStatement(node);
    final var bodyParts = new ArrayList<>(stmt.getBodyParts());

    // Transform first part.
    //   - Remove first leading spaces. In the case part is empty after processing, part is removed.
    //   - Because first letter index is changed after leading spaces remove
    //     coordinates for the part is transformed
    transformFirstPart(bodyParts);

    // Transform last part.
    //   - Remove last trailing spaces. In the case part is empty after processing, part is removed.
    //   - Remove last ';' symbol.
    //   - Because last letter index is changed after those operations coordinates for the part is
    //     transformed
    transformLastPart(bodyParts);

    // Source code, coordinates and the process flag are carried over unchanged; only the part list
    // differs.
    return new BodySqlStatement(
        stmt.getSourceCode(),
        stmt.getCoordinates(),
        bodyParts,
        stmt.getProcessQueryOnExecuting());
  }

  /**
   * Only a leading BodyText is touched; a statement starting with any other part type keeps its
   * first part as is.
   */
  private void transformFirstPart(final List<BodyPart> parts) {
    if (!parts.isEmpty()) {
      final var first = parts.get(0);
      if (first instanceof BodyText text) {
        final var original = text.getValue();
        final var stripped = this.stripLeading.apply(original);
        // A part that was only removable text is dropped rather than kept as an empty text node.
        if (stripped.isBlank()) {
          parts.remove(0);
          return;
        }

        final var diff = original.length() - stripped.length();
        // The begin is moved forward by diff and recomputed from the part's begin offset, line and
        // column; the end stays. A zero diff leaves coordinates untouched.
        if (diff > 0) {
          final var offsetCoordinates = text.getOffsetCoordinates();
          final var newCoords =
              new Coordinates(
                  Position.fromOffset(
                      text.getSourceCode().preprocessedCode(),
                      offsetCoordinates.begin() + diff,
                      offsetCoordinates.begin(),
                      text.getCoordinates().begin().line() - 1,
                      text.getCoordinates().begin().column() - 1),
                  text.getCoordinates().end());
          text.setCoordinates(newCoords);
        }
        text.setValue(stripped);
      }
    }
  }

  /**
   * With a single part, this runs on what the first-part transform left, so one text can be
   * trimmed at both ends.
   */
  private static void transformLastPart(final List<BodyPart> parts) {
    if (!parts.isEmpty()) {
      final var last = parts.get(parts.size() - 1);
      if (last instanceof BodyText text) {
        final var original = text.getValue();
        // Trailing whitespace is stripped before the ';' is removed, so whitespace left in front
        // of that ';' stays: "x ;  " becomes "x ".
        final var stripped = CommonStringUtils.removeEnding(original.stripTrailing(), ";");
        // A last part of only whitespace and ';' is dropped entirely.
        if (stripped.isBlank()) {
          parts.remove(parts.size() - 1);
          return;
        }

        final var diff = original.length() - stripped.length();
        // For example, a part of length 11 that becomes length 8 has diff 3, so the end is
        // recomputed at end offset minus 3 while the begin is kept.
        if (diff > 0) {
          final var offsetCoordinates = text.getOffsetCoordinates();
          final var newCoords =
              new Coordinates(
                  text.getCoordinates().begin(),
                  Position.fromOffset(
                      text.getSourceCode().preprocessedCode(),
                      offsetCoordinates.end() - diff,
                      offsetCoordinates.begin(),
                      text.getCoordinates().begin().line() - 1,
                      text.getCoordinates().begin().column() - 1));
          text.setCoordinates(newCoords);
        }
        text.setValue(stripped);
      }
    }
  }
}
