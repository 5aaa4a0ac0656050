/*
 * Evaluates an index expression such as x[i] by evaluating the target, checking that it is an
 * IndexableObject and delegating the lookup to it with the evaluated index.
 */
package com.quabevel.script.core.lang.ast.expression;

import com.quabevel.script.api.Coordinates;
import com.quabevel.script.api.NodeVisitor;
import com.quabevel.script.core.lang.Scope;
import com.quabevel.script.core.lang.SourceCode;
import com.quabevel.script.core.lang.runtime.Evaluator;
import com.quabevel.script.core.lang.runtime.IndexableObject;
import com.quabevel.script.core.lang.runtime.RuntimeObject;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import static com.quabevel.script.api.QuabevelScriptException.typeMismatchIndexable;

@Getter
@Setter
@ToString
public class IndexExpr extends Expr {
    private Expr expr;
    private Expr index;

    public IndexExpr(SourceCode sourceCode, Coordinates coordinates, Expr expr, Expr index) {
        super(sourceCode, coordinates);
        this.expr = expr;
        this.index = index;
    }

    @Override
    protected RuntimeObject doEval(Evaluator evaluator, Scope scope) {
        // The target is evaluated first; if it is not indexable the index expression is never
        // evaluated and the error points at the target rather than the whole expression.
        if (expr.eval(evaluator, scope) instanceof IndexableObject indexable) {
            return indexable.getByIndex(evaluator, index.eval(evaluator, scope));
        } else {
            throw typeMismatchIndexable(evaluator.errorPositionFactory().forNode(expr));
        }
    }

    @Override
    public IndexExpr visit(NodeVisitor visitor) {
        return visitor.visitIndexExpr(this);
    }
}
