/*
 * Evaluates a keyword literal into a RuntimeKeyword holding the literal text, with no scope
 * lookup. typeName reports it as "keyword".
 */
package com.quabevel.script.core.lang.ast.expression;

import com.quabevel.script.api.Coordinates;
import com.quabevel.script.api.NodeVisitor;
import com.quabevel.script.core.lang.Scope;
import com.quabevel.script.core.lang.SourceCode;
import com.quabevel.script.core.lang.runtime.Evaluator;
import com.quabevel.script.core.lang.runtime.RuntimeKeyword;
import com.quabevel.script.core.lang.runtime.RuntimeObject;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public class KeywordExpr extends Expr implements TypedExpr {
    private String value;

    public KeywordExpr(SourceCode sourceCode, Coordinates coordinates, String value) {
        super(sourceCode, coordinates);
        this.value = value;
    }

    @Override
    protected RuntimeObject doEval(Evaluator evaluator, Scope scope) {
        // A new RuntimeKeyword is built on every evaluation from the stored text, so this
        // evaluation does not consult the scope or fail on an unknown name.
        return new RuntimeKeyword(value, this);
    }

    @Override
    public KeywordExpr visit(final NodeVisitor visitor) {
        return visitor.visitKeywordExpr(this);
    }

    @Override
    public String typeName() {
        return "keyword";
    }
}
