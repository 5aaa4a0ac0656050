/*
 * Drops SQL body statements that hold nothing but comments and semicolons. It returns null for
 * such a statement and returns the node unchanged otherwise.
 */
package com.quabevel.pro.dbbrowser.core.service.aginityscript;

import com.quabevel.lexer.api.CodeLexer;
import com.quabevel.lexer.core.model.CommentBlockToken;
import com.quabevel.script.api.NodeInPlaceModificationVisitor;
import com.quabevel.script.core.lang.ast.body.BodySqlStatement;

public record BodySqlStatementCommentsOnlyDeleterVisitor(CodeLexer codeLexer)
    implements NodeInPlaceModificationVisitor {
  @Override
  public BodySqlStatement visitBodySqlStatement(BodySqlStatement node) {
    String stmtScript = node.rawText();
    // Every scanned statement must be empty once comment tokens, surrounding whitespace and every
    // ';' are removed. For example, "-- note\n;" matches, but "-- note\nselect 1;" does not. If
    // the lexer yields no statements, allMatch is true, so the node returns null.
    boolean onlyComments = codeLexer.scan(stmtScript).stream().allMatch(stmt -> {
      String bodyWithoutComments = stmt.removeTokensFromBody(CommentBlockToken.class::isInstance).strip();
      return bodyWithoutComments.replace(";", "").isBlank();
    });

    if (onlyComments) {
      return null;
    }
    return node;
  }
}
