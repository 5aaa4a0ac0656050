/*
 * Locates an SQL code block under a cursor. An explicit block containing the cursor is returned
 * directly. An implicit block is resolved against its SQL statement, if and for-loop body parts,
 * so a cursor in the space around those parts may resolve to the next declaration or to nothing.
 */
package com.quabevel.pro.dbbrowser.core.service.aginityscript.cursor;

import com.quabevel.script.api.Position;
import com.quabevel.script.core.lang.ast.Node;
import com.quabevel.script.core.lang.ast.body.BodyForLoop;
import com.quabevel.script.core.lang.ast.body.BodyIf;
import com.quabevel.script.core.lang.ast.body.BodyPart;
import com.quabevel.script.core.lang.ast.body.BodySqlStatement;
import com.quabevel.script.core.lang.ast.declaration.CodeBlock;

import java.util.List;
import java.util.Optional;

import javax.annotation.Nullable;

record SqlCodeBlockLocator(Position cursor, boolean singleCursor) implements NodeLocator {

    @Override
    @Nullable
    public Node atPosition(final Node curr, @Nullable final Node prev, @Nullable final Node next) {
        // The cast holds because CursorNodeVisitor uses this locator only for CodeBlock nodes.
        final CodeBlock codeBlock = (CodeBlock) curr;
        if (codeBlock.containsPosition(cursor)) {
            if (codeBlock.isImplicit()) {
                final List<BodyPart> stmts = codeBlock.getBody().getBodyParts().stream()
                    .filter(bodyPart -> bodyPart instanceof BodySqlStatement ||
                        bodyPart instanceof BodyIf ||
                        bodyPart instanceof BodyForLoop)
                    .toList();
                return resolveNode(stmts, codeBlock, next);
            }
            return codeBlock;
        }
        return null;
    }

    @Nullable
    private Node resolveNode(final List<BodyPart> stmts, Node currDecl, @Nullable final Node nextDecl) {
        // An implicit block with none of these statements yields the next declaration, which is
        // null for the last one.
        if (stmts.isEmpty()) {
            return nextDecl;
        }
        return stmts
            .stream()
            .filter(stmt -> stmt.containsPosition(cursor))
            .findFirst()
            .map(stmt -> currDecl)
            .or(() -> {
                // With a single cursor outside every statement: at or before the first statement
                // the current block is chosen, and at or after the last the next declaration is
                // chosen, or the current block if none follows. A cursor between statements, or
                // any case with several cursors, gives null.
                if (singleCursor) {
                    return Optional.of(stmts.get(0))
                        .filter(first -> cursor.isBeforeOrEq(first.getCoordinates().begin()))
                        .map(last -> currDecl)
                        .or(() -> Optional.of(stmts.get(stmts.size() - 1))
                            .filter(last -> last.getCoordinates().end().isBeforeOrEq(cursor))
                            .map((last) -> nextDecl != null ? nextDecl : currDecl));
                }
                return Optional.empty();
            })
            .orElse(null);
    }
}
