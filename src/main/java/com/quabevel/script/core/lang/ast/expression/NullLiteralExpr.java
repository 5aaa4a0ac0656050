package com.quabevel.script.core.lang.ast.expression;

import com.quabevel.script.api.Coordinates;
import com.quabevel.script.api.NodeVisitor;
import com.quabevel.script.core.lang.Scope;
import com.quabevel.script.core.lang.SourceCode;
import com.quabevel.script.core.lang.runtime.Evaluator;
import com.quabevel.script.core.lang.runtime.RuntimeNull;
import com.quabevel.script.core.lang.runtime.RuntimeObject;

import lombok.ToString;

/**
 * A null literal expression.
 */
@ToString
public class NullLiteralExpr extends Expr implements TypedExpr {

    /**
     * Creates a new null literal expression with its coordinates.
     *
     * @param sourceCode the source code where this node was declared, if available.
     * @param coordinates the coordinates of the node.
     */
    public NullLiteralExpr(final SourceCode sourceCode, final Coordinates coordinates) {
        super(sourceCode, coordinates);
    }

    @Override
    protected RuntimeObject doEval(final Evaluator evaluator, final Scope scope) {
        // Each evaluation creates a fresh null value linked to this node for error positions.
        return new RuntimeNull(this);
    }

    @Override
    public NullLiteralExpr visit(final NodeVisitor visitor) {
        return visitor.visitNullLiteral(this);
    }

    @Override
    public String typeName() {
        // This type name is what the typed-expression contract reports for null literals.
        return "null";
    }
}
