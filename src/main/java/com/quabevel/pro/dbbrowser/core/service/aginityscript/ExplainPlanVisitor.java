/*
 * In explain mode, replaces the parts of each non-empty SQL statement with explain-plan variants.
 * The statement is first sanitized with the SQL processor's stripLeading. Each explain
 * transformation of the processor then contributes its parts, in order, through one shared
 * ExplainTransformer. Finally, the statement's coordinates are fitted to the new parts.
 */
package com.quabevel.pro.dbbrowser.core.service.aginityscript;

import com.quabevel.script.core.lang.ast.body.BodyPart;
import com.quabevel.script.core.lang.ast.body.BodySqlStatement;
import com.quabevel.script.core.lang.execute.sql.BodySqlStatementSanitizeVisitor;

import java.util.List;

public record ExplainPlanVisitor(ParseContext parseContext)
implements DbBrowserQuabevelScriptNodeVisitor {
  @Override
  public BodySqlStatement visitBodySqlStatement(BodySqlStatement bodySqlStatement) {
    // Outside explain mode, and for statements with no parts, the node is returned unchanged. The
    // empty check matters because ExplainTransformer reads the first and last part of its
    // statement.
    if (parseContext().isExplain()) {
      List<BodyPart> bodyParts = bodySqlStatement.getBodyParts();

      if (!bodyParts.isEmpty()) {
        List<BodyPart> newBodyParts = parseContext().sqlProcessor().getExplainPlanTransformations()
            .stream()
            .flatMap(new ExplainTransformer(bodySqlStatement
                .visit(new BodySqlStatementSanitizeVisitor(parseContext.sqlProcessor()::stripLeading))))
            .toList();

        bodySqlStatement.setBodyParts(newBodyParts);
        AstUtil.adjustContainerCoordinates(bodySqlStatement, newBodyParts);
      }
    }

    return bodySqlStatement;
  }
}
