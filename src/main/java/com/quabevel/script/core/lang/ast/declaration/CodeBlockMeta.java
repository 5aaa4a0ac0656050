/*
 * Wraps a map literal that describes a code block's metadata. Evaluating the node evaluates that
 * literal with EvalSource.META and returns the resulting RuntimeMap.
 */
package com.quabevel.script.core.lang.ast.declaration;

import com.quabevel.script.api.Coordinates;
import com.quabevel.script.api.NodeVisitor;
import com.quabevel.script.core.lang.Scope;
import com.quabevel.script.core.lang.SourceCode;
import com.quabevel.script.core.lang.ast.Node;
import com.quabevel.script.core.lang.ast.expression.MapLiteral;
import com.quabevel.script.core.lang.runtime.EvalSource;
import com.quabevel.script.core.lang.runtime.Evaluator;
import com.quabevel.script.core.lang.runtime.RuntimeMap;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public class CodeBlockMeta extends Node {
    private MapLiteral meta;

    public CodeBlockMeta(SourceCode sourceCode, Coordinates coordinates, MapLiteral meta) {
        super(sourceCode, coordinates);
        this.meta = meta;
    }

    /**
     * Needs a non-null literal; true when the literal was written with no key/value pairs.
     */
    public boolean isEmpty() {
        return meta.getPairs().isEmpty();
    }

    @Override
    protected RuntimeMap doEval(Evaluator evaluator, Scope scope) {
        // The cast assumes the map literal always evaluates to a RuntimeMap.
        return (RuntimeMap) meta.eval(evaluator, scope, EvalSource.META);
    }

    @Override
    public CodeBlockMeta visit(NodeVisitor visitor) {
        return visitor.visitCodeBlockMeta(this);
    }
}
