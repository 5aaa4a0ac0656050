package com.quabevel.script.core.lang.ast.expression;

import com.quabevel.script.api.QuabevelScriptException;
import com.quabevel.script.api.Coordinates;
import com.quabevel.script.api.NodeVisitor;
import com.quabevel.script.core.lang.Scope;
import com.quabevel.script.core.lang.SourceCode;
import com.quabevel.script.core.lang.ast.NameUtil;
import com.quabevel.script.core.lang.runtime.Evaluator;
import com.quabevel.script.core.lang.runtime.RuntimeBuiltinPackage;
import com.quabevel.script.core.lang.runtime.RuntimeObject;
import com.quabevel.script.core.lang.runtime.RuntimePackage;

import javax.annotation.Nullable;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * A qualified identifier expression.
 *
 * <p>QualidentExpression consists of 2 elements: optional <code>Qualifier</code> and mandatory
 * <code>Name</code>.
 *
 * <p><code>Qualifier</code> is used to select the specific package to search for an element name,
 * if no qualifier is provided, the current scope is used.
 */
@Getter
@Setter
@ToString
public class QualidentExpr extends Expr {

    /**
     * The qualifier.
     */
    @Nullable
    private IdentifierExpr qualifier;

    /**
     * The name attached to the qualifier.
     */
    private IdentifierExpr name;

    /**
     * Create a new qualified identifier expression with its coordinates.
     *
     * @param sourceCode the source code where this node was declared, if available.
     * @param coordinates the coordinates of the node.
     * @param qualifier the qualifier of the expression.
     * @param name the reference name.
     */
    public QualidentExpr(final SourceCode sourceCode, final Coordinates coordinates,
                         @Nullable final IdentifierExpr qualifier, final IdentifierExpr name) {
        super(sourceCode, coordinates);
        this.qualifier = qualifier;
        this.name = name;
    }

    @Override
    protected RuntimeObject doEval(final Evaluator evaluator, final Scope scope) {

        if (qualifier != null) {
            // Any failure while resolving the qualifier is reported as an undefined package
            // reference at the qualifier's position.
            RuntimeObject obj = QuabevelScriptException.convertError(() -> qualifier.eval(evaluator, scope),
                    e -> QuabevelScriptException.packageRefIsUndefined(qualifier.getValue(), evaluator.errorPositionFactory().forNode(qualifier)));

            // The name is looked up in the package's own scope, not the caller's. Access is
            // checked before the lookup, so an unexported name fails even if it exists.
            if (obj instanceof RuntimePackage runtimePackage) {
                validateAccess(evaluator);
                return name.eval(evaluator, runtimePackage.getPackageScope());
            } else if (obj instanceof RuntimeBuiltinPackage runtimeBuiltinPackage) {
                validateAccess(evaluator);
                return name.eval(evaluator, runtimeBuiltinPackage.getPackageScope());
            } else {
                // A qualifier that resolves to anything other than a package is an error and is
                // never used as a scope.
                throw QuabevelScriptException.notPackageRef(evaluator.errorPositionFactory().forNode(qualifier));
            }
        } // else use the current scope
        // Unqualified names skip the export check, because lookup stays in the current scope.
        return name.eval(evaluator, scope);
    }

    private void validateAccess(final Evaluator evaluator) {
        // if the reference is not exported, must reject it
        if (!NameUtil.isExported(name.getValue())) {
            throw QuabevelScriptException.unexportedReference(rawText(), evaluator.errorPositionFactory().forNode(name));
        }
    }

    @Override
    public QualidentExpr visit(final NodeVisitor visitor) {
        return visitor.visitQualidentExpr(this);
    }
}
