package com.quabevel.script.core.lang.ast.expression;

import com.quabevel.script.api.QuabevelScriptException;
import com.quabevel.script.api.Coordinates;
import com.quabevel.script.api.NodeVisitor;
import com.quabevel.script.core.lang.Scope;
import com.quabevel.script.core.lang.SourceCode;
import com.quabevel.script.core.lang.runtime.Evaluator;
import com.quabevel.script.core.lang.runtime.RuntimeBoolean;
import com.quabevel.script.core.lang.runtime.RuntimeNumber;
import com.quabevel.script.core.lang.runtime.RuntimeObject;

import java.math.BigDecimal;
import java.util.function.Function;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * A unary expression, with an operator and another expression.
 */
@Getter
@Setter
@ToString
public class UnaryExpr extends Expr {

    /**
     * The unary operator.
     */
    private UnaryOp op;
    private Expr expr;

    /**
     * Create a new unary expression with its components.
     *
     * @param sourceCode the source code where this node was declared, if available.
     * @param coordinates the coordinates of the node.
     * @param op the operator.
     * @param expr the expression on which the unary operation is done.
     */
    public UnaryExpr(final SourceCode sourceCode, final Coordinates coordinates, final UnaryOp op, final Expr expr) {
        super(sourceCode, coordinates);
        this.op = op;
        this.expr = expr;
    }

    @Override
    protected RuntimeObject doEval(final Evaluator evaluator, final Scope scope) {
        // The operand is evaluated before the operator is checked, so errors in the operand come
        // first.
        RuntimeObject object = expr.eval(evaluator, scope);

        // This switch covers every UnaryOp constant. Adding a constant without a case here breaks
        // compilation.
        return switch (op) {
            case NOT -> unaryNot(evaluator, object);
            case MINUS -> unarySign(evaluator, object, BigDecimal::negate);
            // BigDecimal.plus returns the value unchanged under unlimited precision, but it still
            // requires a number operand.
            case PLUS -> unarySign(evaluator, object, BigDecimal::plus);
        };
    }

    private RuntimeObject unaryNot(final Evaluator evaluator, final RuntimeObject object) {
        if (object instanceof RuntimeBoolean bool) {
            // NOT accepts only booleans. There is no truthiness conversion for other types.
            return new RuntimeBoolean(!bool.isValue(), this);
        } else {
            throw QuabevelScriptException.typeMismatchBoolean(evaluator.errorPositionFactory().forNode(this));
        }
    }

    private RuntimeObject unarySign(final Evaluator evaluator, final RuntimeObject object, final Function<BigDecimal, BigDecimal> convert) {
        if (object instanceof RuntimeNumber number) {
            return new RuntimeNumber(convert.apply(number.getValue()), this);
        } else {
            // The type error is reported at the unary expression itself, not at its operand.
            throw QuabevelScriptException.typeMismatchNumber(evaluator.errorPositionFactory().forNode(this));
        }
    }

    @Override
    public UnaryExpr visit(final NodeVisitor visitor) {
        return visitor.visitUnaryExpr(this);
    }
}
