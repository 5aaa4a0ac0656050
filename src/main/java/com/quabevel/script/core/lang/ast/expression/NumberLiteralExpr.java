package com.quabevel.script.core.lang.ast.expression;

import com.quabevel.script.api.Coordinates;
import com.quabevel.script.api.NodeVisitor;
import com.quabevel.script.core.lang.Scope;
import com.quabevel.script.core.lang.SourceCode;
import com.quabevel.script.core.lang.runtime.Evaluator;
import com.quabevel.script.core.lang.runtime.RuntimeNumber;

import java.math.BigDecimal;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * A number literal expression.
 */
@Getter
@Setter
@ToString
public class NumberLiteralExpr extends Expr implements TypedExpr {

    /**
     * The expression value.
     */
    private BigDecimal value;

    /**
     * Creates a number literal expression.
     *
     * @param sourceCode the source code where this node was declared, if available.
     * @param coordinates the coordinates of the node.
     * @param value the expression value.
     */
    public NumberLiteralExpr(final SourceCode sourceCode, final Coordinates coordinates, final BigDecimal value) {
        super(sourceCode, coordinates);
        // The value is kept exactly as given, with its scale preserved, and a setter allows it to
        // be replaced after parsing.
        this.value = value;
    }

    @Override
    protected RuntimeNumber doEval(final Evaluator evaluator, final Scope scope) {
        // A new runtime number is created on every evaluation, wrapping the current value and tied
        // to this node.
        return new RuntimeNumber(value, this);
    }

    @Override
    public NumberLiteralExpr visit(final NodeVisitor visitor) {
        return visitor.visitNumberLiteral(this);
    }

    @Override
    public String typeName() {
        return "number";
    }
}
