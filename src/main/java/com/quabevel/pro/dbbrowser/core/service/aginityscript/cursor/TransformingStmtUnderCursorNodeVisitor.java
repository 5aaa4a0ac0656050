package com.quabevel.pro.dbbrowser.core.service.aginityscript.cursor;

import com.quabevel.pro.dbbrowser.core.service.aginityscript.DbBrowserQuabevelScriptNodeVisitor;
import com.quabevel.pro.dbbrowser.core.service.aginityscript.ExplainPlanVisitor;
import com.quabevel.pro.dbbrowser.core.service.aginityscript.ParseContext;
import com.quabevel.script.api.QuabevelScriptException;
import com.quabevel.script.api.Position;
import com.quabevel.script.core.lang.ast.body.BodyForLoop;
import com.quabevel.script.core.lang.ast.body.BodyIf;
import com.quabevel.script.core.lang.ast.body.BodyPart;
import com.quabevel.script.core.lang.ast.body.BodySqlStatement;
import com.quabevel.script.core.lang.ast.declaration.CodeBlock;
import com.quabevel.script.core.lang.ast.declaration.CodeBlockBody;
import com.quabevel.script.core.lang.ast.expression.CallCodeBlockExpr;

import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Stream;

/**
 * Given a parsed {@link com.quabevel.script.core.lang.ast.Script} and a {@link Position} in a
 * source code, this visitor does two things:
 *
 * 1. Find either:
 *    a. a {@link BodySqlStatement} under the cursor, or;
 *    b. a {@link BodyIf} branch under the cursor, or;
 *    c. a {@link BodyForLoop} branch under the cursor, or:
 *    d. if the cursor is before the first statement, that first statement, or:
 *    e. if the cursor is after the last statement, that last statement.
 *
 * 2. Pass each selected BodySqlStatement through {@link ExplainPlanVisitor}.
 */
record TransformingStmtUnderCursorNodeVisitor(ParseContext parseContext, Position cursor) implements DbBrowserQuabevelScriptNodeVisitor {

    @Override
    public CodeBlock visitCodeBlock(CodeBlock codeBlock) {
        codeBlock.setBody(transformBody(codeBlock.getBody()));

        return codeBlock;
    }

    /**
     * Replaces the body's parts with the single selected part after visiting it, so everything
     * else in the body is dropped; an empty selection leaves the body with no parts.
     */
    private CodeBlockBody transformBody(final CodeBlockBody node) {
        node.setBodyParts(
            filterBodyPartsByCursor(node.getBodyParts())
                .filter(Objects::nonNull)
                .map(bp -> bp.visit(this))
                .toList());

        return node;
    }

    /**
     * Only SQL statements, ifs and for loops are candidates; other body parts are never selected.
     * At most one part is returned: the first containing the cursor, else the first part if the
     * cursor is at or before its start, else the last part if the cursor is at or after its end.
     * An empty list or a cursor between two parts yields an empty stream.
     */
    private java.util.stream.Stream<BodyPart> filterBodyPartsByCursor(List<BodyPart> parts) {
        var stmts = parts
            .stream()
            .filter(bodyPart -> bodyPart instanceof BodySqlStatement ||
                                bodyPart instanceof BodyIf ||
                                bodyPart instanceof BodyForLoop)
            .toList();

        // Find a statement under the cursor
        return stmts
            .stream()
            .filter(stmt -> stmt.containsPosition(cursor))
            .findFirst()
            // Find a statement after the cursor when the cursor is at the beginning of script/anon block
            .or(() ->
                stmts.stream().findFirst()
                    .filter(first -> cursor.isBeforeOrEq(first.getCoordinates().begin()))
            )
            // Find a statement before the cursor when the cursor is at the end of script/anon block
            .or(() ->
                Optional.of(stmts.size() - 1)
                    .filter(lastIdx -> lastIdx >= 0)
                    .map(stmts::get)
                    .filter(last -> last.getCoordinates().end().isBeforeOrEq(cursor))
            )
            .stream();
    }


    @Override
    public BodySqlStatement visitBodySqlStatement(BodySqlStatement node) {
        // The default visit runs first so nested expressions are handled before the statement is
        // rewritten by ExplainPlanVisitor.
        var stmt = DbBrowserQuabevelScriptNodeVisitor.super.visitBodySqlStatement(node);

        return stmt.visit(new ExplainPlanVisitor(parseContext()));
    }

    @Override
    public CallCodeBlockExpr visitCallCodeBlockExpr(CallCodeBlockExpr node) {
        // Code block calls are rejected under EXPLAIN because the referenced block's statements
        // cannot be turned into a plan here.
        if (parseContext.isExplain()) {
            throw QuabevelScriptException.explainIsNotSupportedForCodeBlockReferences(parseContext().errorPositionFactory().forNode(node));
        }
        return DbBrowserQuabevelScriptNodeVisitor.super.visitCallCodeBlockExpr(node);
    }
}
