/*
 * Evaluates a constant declaration: it binds the identifier on the left to the value of the
 * right-hand expression in the scope passed to doEval, after rejecting a name already declared
 * locally there. The two assign types differ only in which scope the right-hand side is evaluated
 * under: a global constant nests under the script scope held by the node, a local one under the
 * evaluation scope. Either way the binding lands in the evaluation scope and the statement yields
 * a void result.
 */
package com.quabevel.script.core.lang.ast.statement;

import com.quabevel.script.api.Coordinates;
import com.quabevel.script.api.NodeVisitor;
import com.quabevel.script.core.lang.Scope;
import com.quabevel.script.core.lang.SourceCode;
import com.quabevel.script.core.lang.ast.WithNameAndId;
import com.quabevel.script.core.lang.ast.expression.Expr;
import com.quabevel.script.core.lang.ast.expression.IdentifierExpr;
import com.quabevel.script.core.lang.runtime.EvalSource;
import com.quabevel.script.core.lang.runtime.Evaluator;
import com.quabevel.script.core.lang.runtime.RuntimeObject;
import com.quabevel.script.core.lang.runtime.RuntimeVoid;

public class AssignStmt extends Statement implements WithNameAndId {
    private Scope scriptScope;
    private AssignType type;
    private IdentifierExpr lhs;
    private Expr rhs;

    public AssignStmt(SourceCode sourceCode, Scope scriptScope, AssignType type, Coordinates coordinates, IdentifierExpr lhs, Expr rhs) {
        super(sourceCode, coordinates);
        this.scriptScope = scriptScope;
        this.type = type;
        this.lhs = lhs;
        this.rhs = rhs;
    }

    @Override
    protected RuntimeObject doEval(Evaluator evaluator, Scope scope) {
        // A type not listed below matches no case, binds nothing and still returns a void result.
        switch (type) {
            case GLOBAL_CONST:
                // The duplicate check runs before the right side is evaluated, so a repeated name
                // fails without evaluating its expression.
                scope.checkLocalDuplicate(lhs.getValue(), lhs, evaluator);
                // Nesting under scriptScope rather than scope means the expression sees
                // script-level names but not the locals of the enclosing block, while the result
                // is still stored in the current scope.
                scope.set(lhs.getValue(), rhs.eval(evaluator, scriptScope.createNested(this), EvalSource.GLOBAL_CONST_BLOCK));
                break;
            case LOCAL_CONST:
                scope.checkLocalDuplicate(lhs.getValue(), lhs, evaluator);
                // Here the nested scope hangs off the current scope, so the expression can read
                // earlier local constants of the same block.
                scope.set(lhs.getValue(), rhs.eval(evaluator, scope.createNested(this), EvalSource.LOCAL_CONST_BLOCK));
                break;
        }
        return new RuntimeVoid();
    }

    @Override
    public AssignStmt visit(NodeVisitor visitor) {
        return visitor.visitAssignStmt(this);
    }

    @Override
    public String name() {
        // The reported name is the raw identifier text, the same key used for the duplicate check
        // and the binding.
        return getLhs().getValue();
    }

    public enum AssignType {
        GLOBAL_CONST,
        LOCAL_CONST,
    }


    public String toString() {
        return "AssignStmt(scriptScope=" + this.getScriptScope() + ", type=" + this.getType() + ", lhs=" + this.getLhs() + ", rhs=" + this.getRhs() + ")";
    }

    public Scope getScriptScope() {
        return this.scriptScope;
    }

    public AssignType getType() {
        return this.type;
    }

    public IdentifierExpr getLhs() {
        return this.lhs;
    }

    public Expr getRhs() {
        return this.rhs;
    }

    public void setScriptScope(final Scope scriptScope) {
        this.scriptScope = scriptScope;
    }

    public void setType(final AssignType type) {
        this.type = type;
    }

    public void setLhs(final IdentifierExpr lhs) {
        this.lhs = lhs;
    }

    public void setRhs(final Expr rhs) {
        this.rhs = rhs;
    }
}
