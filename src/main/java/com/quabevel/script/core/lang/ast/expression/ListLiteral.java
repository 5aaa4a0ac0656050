/*
 * Evaluates a list literal by evaluating each item expression in order and wrapping the results in
 * a RuntimeList that refers back to this node. typeName reports it as "list".
 */
package com.quabevel.script.core.lang.ast.expression;

import com.quabevel.script.api.Coordinates;
import com.quabevel.script.api.NodeVisitor;
import com.quabevel.script.core.lang.Scope;
import com.quabevel.script.core.lang.SourceCode;
import com.quabevel.script.core.lang.runtime.Evaluator;
import com.quabevel.script.core.lang.runtime.RuntimeList;
import com.quabevel.script.core.lang.runtime.RuntimeObject;

import java.util.Collections;
import java.util.List;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public class ListLiteral extends Expr implements TypedExpr {
    private List<Expr> items;

    public ListLiteral(SourceCode sourceCode, Coordinates coordinates, List<Expr> items) {
        super(sourceCode, coordinates);
        this.items = Collections.unmodifiableList(items);
    }

    @Override
    protected RuntimeObject doEval(Evaluator evaluator, Scope scope) {
        // Items are evaluated left to right in the same scope; an item that throws stops the rest,
        // and an empty literal yields an empty RuntimeList.
        return new RuntimeList(items.stream().map(i -> i.eval(evaluator, scope)).toList(), this);
    }

    @Override
    public ListLiteral visit(NodeVisitor visitor) {
        return visitor.visitListLiteral(this);
    }

    @Override
    public String typeName() {
        return "list";
    }
}
