/*
 * Evaluates one key/value pair of a map literal into a RuntimeMapEntry, requiring the evaluated
 * key to be Hashable so MapLiteral can group entries by hash key.
 */
package com.quabevel.script.core.lang.ast.expression;

import com.quabevel.script.api.Coordinates;
import com.quabevel.script.api.NodeVisitor;
import com.quabevel.script.core.lang.Scope;
import com.quabevel.script.core.lang.SourceCode;
import com.quabevel.script.core.lang.runtime.Evaluator;
import com.quabevel.script.core.lang.runtime.Hashable;
import com.quabevel.script.core.lang.runtime.RuntimeMapEntry;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import static com.quabevel.script.api.QuabevelScriptException.typeMismatchNotHashable;

@Getter
@Setter
@ToString
public class KeyValueExpr extends Expr {
    private Expr key;
    private Expr value;

    public KeyValueExpr(SourceCode sourceCode, Coordinates coordinates, Expr key, Expr value) {
        super(sourceCode, coordinates);
        this.key = key;
        this.value = value;
    }

    @Override
    protected RuntimeMapEntry doEval(Evaluator evaluator, Scope scope) {
        // The key is evaluated first, and the value only once the key proves hashable; otherwise
        // the error names the key's runtime type and points at the key.
        var evaledKey = key.eval(evaluator, scope);
        if (evaledKey instanceof Hashable hashable) {
            // The entry keeps this node as its origin, which MapLiteral uses to locate
            // duplicate-key errors.
            return new RuntimeMapEntry(hashable, value.eval(evaluator, scope), this);
        } else {
            throw typeMismatchNotHashable(evaledKey.typeName(), evaluator.errorPositionFactory().forNode(key));
        }
    }

    @Override
    public KeyValueExpr visit(NodeVisitor visitor) {
        return visitor.visitKeyValue(this);
    }
}
