/*
 * Evaluates a bare name to its bound runtime value, looking first in the scope chain and then
 * among the standard library's globals. typeName reports it as "identifier".
 */
package com.quabevel.script.core.lang.ast.expression;

import com.quabevel.script.api.Coordinates;
import com.quabevel.script.api.NodeVisitor;
import com.quabevel.script.core.lang.Scope;
import com.quabevel.script.core.lang.SourceCode;
import com.quabevel.script.core.lang.runtime.Evaluator;
import com.quabevel.script.core.lang.runtime.RuntimeObject;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import static com.quabevel.script.api.QuabevelScriptException.undefinedReference;

@Getter
@Setter
@ToString
public class IdentifierExpr extends Expr implements TypedExpr {
    private String value;

    public IdentifierExpr(SourceCode sourceCode, Coordinates coordinates, String value) {
        super(sourceCode, coordinates);
        this.value = value;
    }

    @Override
    protected RuntimeObject doEval(Evaluator evaluator, Scope scope) {
        // A scope binding shadows a library global of the same name; when neither exists, the
        // undefined-reference error points at this identifier.
        return scope.lookup(value)
            .or(() -> evaluator.environment().stdLibrary.findGlobal(value))
            .orElseThrow(() -> undefinedReference(value, evaluator.errorPositionFactory().forNode(this)));
    }

    @Override
    public IdentifierExpr visit(final NodeVisitor visitor) {
        return visitor.visitIdentifierExpr(this);
    }

    @Override
    public String typeName() {
        return "identifier";
    }
}
