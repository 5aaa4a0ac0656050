/*
 * Expands one SQL statement into body parts for explain transformations, with one call per
 * transformation as a flatMap function. Each call emits, in order: optional text before, an
 * optional prefix, the statement's parts, a ';' if the statement lacks one, optional text after,
 * and a line separator. The instance keeps state between calls. From the second call on, the
 * leading insertions and the copied statement parts are all placed at lastCoords instead of the
 * original positions.
 */
package com.quabevel.pro.dbbrowser.core.service.aginityscript;

import com.quabevel.pro.platform.commonapi.sql.parsing.SqlProcessor;
import com.quabevel.script.api.Coordinates;
import com.quabevel.script.core.lang.SourceCode;
import com.quabevel.script.core.lang.ast.body.BodyPart;
import com.quabevel.script.core.lang.ast.body.BodySqlStatement;
import com.quabevel.script.core.lang.ast.body.BodyText;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Stream;

class ExplainTransformer implements Function<SqlProcessor.ExplainTransformation, Stream<BodyPart>> {
  private final BodySqlStatement stmt;
  private List<BodyPart> statementBodyParts;
  private Coordinates firstCoords;
  private final boolean endsWithSemicolon;
  private final Coordinates lastCoords;
  private boolean setFirstAsLast;

  @SuppressWarnings("AssignmentOrReturnOfFieldWithMutableType")
  public ExplainTransformer(BodySqlStatement stmt) {
    this.stmt = stmt;
    this.statementBodyParts = Collections.unmodifiableList(stmt.getBodyParts());
    // Requires at least one part, since get(0) throws on an empty list. Leading insertions are
    // positioned by endAsBegin of the first part's coordinates.
    this.firstCoords = statementBodyParts.get(0).getCoordinates().endAsBegin();
    var last = statementBodyParts.get(statementBodyParts.size() - 1);
    // Only a trailing BodyText counts. For example, "select 1; " ends with ';' after
    // stripTrailing, but a statement ending in any other part kind gets a ';' appended.
    this.endsWithSemicolon = last instanceof BodyText text && text.getValue().stripTrailing().endsWith(";");
    this.lastCoords = last.getCoordinates().beginAsEnd();
    this.setFirstAsLast = false;
  }

  @Override
  public Stream<BodyPart> apply(SqlProcessor.ExplainTransformation tr) {
    setFirstAsLast();
    SourceCode sourceCode = stmt.getSourceCode();
    ArrayList<BodyPart> acc = new ArrayList<>();
    if (tr.queryBefore() != null) {
      acc.add(new BodyText(sourceCode, firstCoords, tr.queryBefore()));
    }
    if (tr.prefix() != null) {
      acc.add(new BodyText(sourceCode, firstCoords, tr.prefix(), true));
    }
    acc.addAll(statementBodyParts);
    if (!endsWithSemicolon) {
      acc.add(new BodyText(sourceCode, lastCoords, ";", true));
    }
    if (tr.queryAfter() != null) {
      acc.add(new BodyText(sourceCode, lastCoords, tr.queryAfter()));
    }
    acc.add(new BodyText(sourceCode, lastCoords, System.lineSeparator()));
    // Set after building, so the switch to lastCoords applies from the next call, not this one.
    setFirstAsLast = true;
    return acc.stream();
  }

  /**
   * Acts once each time the flag is set. With three transformations, the first call uses the
   * original parts. The second call moves copies of them to lastCoords. The third copies those
   * copies again at the same coordinates.
   */
  private void setFirstAsLast() {
    if (setFirstAsLast) {
      firstCoords = lastCoords;

      statementBodyParts = statementBodyParts
          .stream()
          .map(p -> p.copyAt(firstCoords))
          .toList();
      setFirstAsLast = false;
    }
  }
}
