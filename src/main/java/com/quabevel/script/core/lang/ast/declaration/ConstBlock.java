/*
 * Declares a block of assignment statements at script level. Evaluating the declaration yields
 * only a RuntimeVoid and does not run the assignments. The list stays reachable through the getter
 * and through the visitor's visitConstBlock.
 */
package com.quabevel.script.core.lang.ast.declaration;

import com.quabevel.script.api.Coordinates;
import com.quabevel.script.api.NodeVisitor;
import com.quabevel.script.core.lang.Scope;
import com.quabevel.script.core.lang.SourceCode;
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
public final class ConstBlock extends Decl {
    private List<AssignStmt> assignStmts;

    public ConstBlock(SourceCode sourceCode, Scope scriptScope, Coordinates coordinates, List<AssignStmt> assignStmts) {
        super(sourceCode, scriptScope, coordinates);
        // Stored as a read-only view; a null list fails here with NullPointerException.
        this.assignStmts = Collections.unmodifiableList(assignStmts);
    }

    @Override
    protected RuntimeObject doEval(Evaluator evaluator, Scope scope) {
        // The assignment statements are not evaluated here.
        return new RuntimeVoid();
    }

    @Override
    public Decl visit(final NodeVisitor visitor) {
        return visitor.visitConstBlock(this);
    }
}
