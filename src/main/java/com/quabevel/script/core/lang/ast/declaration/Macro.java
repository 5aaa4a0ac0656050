/*
 * Declares a named macro with parameters, optional metadata and an optional body. Evaluating the
 * declaration computes the metadata in the script scope and binds a RuntimeMacro under the macro's
 * name in the given scope. Later, evalBodyAsRef evaluates the body in a scope chained from the
 * script scope through the nearest ExecutableBlock caller. lookupMetadata can only succeed after
 * that binding exists where the script scope's lookup reaches it.
 */
package com.quabevel.script.core.lang.ast.declaration;

import com.quabevel.script.api.QuabevelScriptException;
import com.quabevel.script.api.Coordinates;
import com.quabevel.script.api.NodeVisitor;
import com.quabevel.script.api.monitoring.Operation;
import com.quabevel.script.core.lang.Scope;
import com.quabevel.script.core.lang.SourceCode;
import com.quabevel.script.core.lang.ast.expression.IdentifierExpr;
import com.quabevel.script.core.lang.runtime.EvalSource;
import com.quabevel.script.core.lang.runtime.Evaluator;
import com.quabevel.script.core.lang.runtime.RuntimeMacro;
import com.quabevel.script.core.lang.runtime.RuntimeMap;
import com.quabevel.script.core.lang.runtime.RuntimeObject;
import com.quabevel.script.core.lang.runtime.RuntimeVoid;
import com.quabevel.script.core.lang.runtime.meta.block.BlockMetadata;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.FieldDefaults;

@FieldDefaults(level = AccessLevel.PRIVATE)
@Getter
@Setter
@ToString
public final class Macro extends Decl implements NamedDecl, WithMetadata {
    private IdentifierExpr name;
    private List<IdentifierExpr> parameters;
    private @Nullable CodeBlockMeta meta;
    private @Nullable CodeBlockBody body;

    public Macro(
            SourceCode sourceCode, Scope scriptScope, Coordinates coordinates,
            IdentifierExpr name, List<IdentifierExpr> parameters,
            @Nullable CodeBlockMeta meta, @Nullable CodeBlockBody body
    ) {
        super(sourceCode, scriptScope, coordinates);
        this.name = name;
        this.parameters = Collections.unmodifiableList(parameters);
        this.meta = meta;
        this.body = body;
    }

    /**
     * With no body, nothing is evaluated and a RuntimeVoid is returned.
     */
    public RuntimeObject evalBodyAsRef(Evaluator evaluator, Scope scope) {
        if (body != null) {
            // The tracking handle is closed when the body finishes or throws, so the EVAL
            // operation is always ended.
            try (var ignored = evaluator.monitoringService().track(Operation.Type.EVAL, this)) {
                // The scope starts from the script scope and is extended first with the nearest
                // ExecutableBlock found among the calling scope's callers, then with this macro
                // and the calling scope. A macro reached from outside any executable block fails
                // here.
                var evalScope = getScriptScope()
                        .createNested(
                                scope.findFirstCallerOfType(ExecutableBlock.class)
                                        .orElseThrow(() -> new QuabevelScriptException("No caller found for macro"))
                        ).createNested(this, scope).setLabel("macro-body-eval");

                return body.eval(
                        evaluator, evalScope,
                        EvalSource.MACRO
                );
            }
        }
        return new RuntimeVoid();
    }

    @Override
    public boolean isAnonymous() {
        return false;
    }

    @Override
    protected RuntimeMacro doEval(Evaluator evaluator, Scope scope) {
        // Metadata is evaluated against the script scope, not the caller's scope, so it cannot see
        // caller-local names.
        var metadata = evalMetadata(evaluator, getScriptScope());
        var runtimeMacro = new RuntimeMacro(this, metadata);
        // The check runs before set so that it sees any earlier binding of this name rather than
        // the macro about to be stored.
        scope.checkDuplicate(name.getValue(), name, evaluator);
        scope.set(name.getValue(), runtimeMacro);

        return runtimeMacro;
    }

    @Override
    public Decl visit(final NodeVisitor visitor) {
        return visitor.visitMacro(this);
    }

    @Override
    public String name() {
        return name.getValue();
    }

    @Override
    public BlockMetadata lookupMetadata(Evaluator evaluator) {
        // Reads back the RuntimeMacro that doEval stored. If doEval has not run, or ran in a scope
        // the script scope's lookup cannot reach, this fails with metadataNotFound positioned at
        // this node.
        return getScriptScope().<RuntimeMacro>lookup(name())
                .map(RuntimeMacro::getMetadata)
                .orElseThrow(() -> QuabevelScriptException.metadataNotFound(
                        evaluator.errorPositionFactory().forNode(this)
                ));
    }

    private BlockMetadata evalMetadata(Evaluator evaluator, Scope scope) {
        RuntimeMap values;
        // Without a metadata section, an empty map is used, so BlockMetadata.fromMap always
        // receives a map.
        if (meta == null) {
            values = new RuntimeMap(Map.of(), this);
        } else {
            values = (RuntimeMap) meta.eval(evaluator, scope, EvalSource.MACRO);
        }
        return BlockMetadata.fromMap(values);
    }
}
