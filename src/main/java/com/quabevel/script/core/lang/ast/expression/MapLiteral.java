/*
 * Evaluates a map literal by evaluating each KeyValueExpr pair into an entry and collecting them
 * into an insertion-ordered map keyed by each key's hash key. Two pairs with the same hash key
 * raise a duplicate-key error. typeName reports it as "map".
 */
package com.quabevel.script.core.lang.ast.expression;

import com.quabevel.script.api.Coordinates;
import com.quabevel.script.api.NodeVisitor;
import com.quabevel.script.core.lang.Scope;
import com.quabevel.script.core.lang.SourceCode;
import com.quabevel.script.core.lang.runtime.Evaluator;
import com.quabevel.script.core.lang.runtime.RuntimeMap;
import com.quabevel.script.core.lang.runtime.RuntimeMapEntry;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import static com.quabevel.script.api.QuabevelScriptException.duplicateMapKey;
import static java.util.function.Function.identity;
import static java.util.stream.Collectors.toMap;

@Getter
@Setter
@ToString
public class MapLiteral extends Expr implements TypedExpr {
    private List<KeyValueExpr> pairs;

    public MapLiteral(SourceCode sourceCode, Coordinates coordinates, List<KeyValueExpr> pairs) {
        super(sourceCode, coordinates);
        this.pairs = Collections.unmodifiableList(pairs);
    }

    @Override
    protected RuntimeMap doEval(Evaluator evaluator, Scope scope) {
        // The cast relies on KeyValueExpr evaluation yielding a RuntimeMapEntry; the LinkedHashMap
        // keeps entries in source order, and keys are compared by hashKey, not by how they are
        // written.
        return new RuntimeMap(pairs.stream().map(kv -> (RuntimeMapEntry) kv.eval(evaluator, scope))
            .collect(toMap(
                e -> e.getKey().hashKey(),
                identity(),
                (e1, e2) -> {
                    // For {a: 1, a: 2} the second pair reaches this merge and the error points at
                    // that later pair; pairs after it are never evaluated because the sequential
                    // stream stops there.
                    throw duplicateMapKey(evaluator.errorPositionFactory().forNode(e2.getOrigin()));
                },
                LinkedHashMap::new)
            ), this);
    }

    @Override
    public MapLiteral visit(NodeVisitor visitor) {
        return visitor.visitMapLiteral(this);
    }

    @Override
    public String typeName() {
        return "map";
    }
}
