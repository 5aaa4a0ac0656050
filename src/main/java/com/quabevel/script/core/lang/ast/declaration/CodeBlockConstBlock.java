/*
 * Groups assignment statements that run when the block node is evaluated: each one is evaluated in
 * list order against the caller's scope, and evaluation then yields a RuntimeVoid. Any binding an
 * earlier assignment leaves in that scope is visible to later ones.
 */
package com.quabevel.script.core.lang.ast.declaration;

import com.quabevel.script.api.Coordinates;
import com.quabevel.script.api.NodeVisitor;
import com.quabevel.script.core.lang.Scope;
import com.quabevel.script.core.lang.SourceCode;
import com.quabevel.script.core.lang.ast.Node;
import com.quabevel.script.core.lang.ast.statement.AssignStmt;
import com.quabevel.script.core.lang.runtime.Evaluator;
import com.quabevel.script.core.lang.runtime.RuntimeObject;
import com.quabevel.script.core.lang.runtime.RuntimeVoid;

import java.util.Collections;
import java.util.List;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public final class CodeBlockConstBlock extends Node {
    /**
     * Set once as a read-only view by the constructor; the Lombok setter can still replace it with
     * any list.
     */
    private List<AssignStmt> assignStmts;

    public CodeBlockConstBlock(SourceCode sourceCode, Coordinates coordinates, List<AssignStmt> assignStmts) {
        super(sourceCode, coordinates);
        // Collections.unmodifiableList throws NullPointerException on a null list, so an empty
        // block needs an empty list.
        this.assignStmts = Collections.unmodifiableList(assignStmts);
    }

    @Override
    protected RuntimeObject doEval(Evaluator evaluator, Scope scope) {
        // The statements' own results are discarded; only their effect on the scope matters.
        assignStmts.forEach(s -> s.eval(evaluator, scope));
        return new RuntimeVoid();
    }

    @Override
    public CodeBlockConstBlock visit(final NodeVisitor visitor) {
        return visitor.visitCodeBlockConstBlock(this);
    }
}
