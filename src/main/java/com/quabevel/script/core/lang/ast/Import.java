/*
 * An import declaration node. It keeps the raw path literal, a parsed ImportPath and an optional
 * alias. ImportNodeVisitor resolves the import before evaluation and sets either userPackage or
 * builtinPackage. doEval then binds the resolved package under its name in the current scope,
 * checking first for a duplicate name. If neither package was set, evaluation raises an import
 * error.
 */
package com.quabevel.script.core.lang.ast;

import com.quabevel.script.api.QuabevelScriptException;
import com.quabevel.script.api.Coordinates;
import com.quabevel.script.api.ImportPath;
import com.quabevel.script.api.NodeVisitor;
import com.quabevel.script.core.lang.Scope;
import com.quabevel.script.core.lang.SourceCode;
import com.quabevel.script.core.lang.ast.expression.IdentifierExpr;
import com.quabevel.script.core.lang.ast.expression.StringLiteralExpr;
import com.quabevel.script.core.lang.runtime.Evaluator;
import com.quabevel.script.core.lang.runtime.RuntimeBuiltinPackage;
import com.quabevel.script.core.lang.runtime.RuntimeObject;
import com.quabevel.script.core.lang.runtime.RuntimePackage;

import javax.annotation.Nullable;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public class Import extends AbstractImport {
    private StringLiteralExpr path;
    private ImportPath importPath;
    @Nullable
    private IdentifierExpr alias;
    @Nullable
    private Package userPackage;
    @Nullable
    private RuntimeBuiltinPackage builtinPackage;

    public Import(SourceCode sourceCode,
                  Coordinates coordinates,
                  StringLiteralExpr path,
                  @Nullable IdentifierExpr alias) {
        super(sourceCode, coordinates);
        this.path = path;
        // The ImportPath is built from the literal's value once, here. Calling setPath afterwards
        // does not update it.
        this.importPath = new ImportPath(path.getValue());
        this.alias = alias;
    }

    @Override
    protected RuntimeObject doEval(Evaluator evaluator, Scope scope) {
        String packageName = getPackageName();
        if (userPackage != null) {
            // The evaluator may already know a package with this id. In that case its instance
            // replaces the parsed one, so the package body is not evaluated a second time.
            userPackage = (Package) evaluator
                .packageById(userPackage.getPackageId())
                .orElseGet(() -> {
                    // A first-time evaluation runs in the user package's own environment, in a
                    // fresh scope nested in that environment's global scope and labelled "import".
                    Evaluator userPackageEvaluator = evaluator.withEnvironment(userPackage.getEnvironment());
                    userPackageEvaluator.eval(userPackage, userPackage.getEnvironment().globalScope
                        .createNested(null)
                        .setLabel("import")
                    );
                    return userPackage;
                });
            RuntimePackage runtimePackage = new RuntimePackage(userPackage.getScope(), this);
            // The duplicate check runs before scope.set, so an existing binding with the same name
            // is reported rather than silently overwritten.
            scope.checkDuplicate(packageName, this, evaluator);

            scope.set(packageName, runtimePackage);
            return runtimePackage;
        } else if (builtinPackage != null) {
            scope.checkDuplicate(packageName, this, evaluator);

            scope.set(packageName, builtinPackage);
            return builtinPackage;
        }

        // This is reached only when resolution set neither the user package nor the builtin
        // package.
        throw QuabevelScriptException.importError(evaluator.errorPositionFactory().forNode(this));
    }

    public String getPackageName() {
        // An alias takes precedence over the name derived from the path. With the alias "u", the
        // package binds as "u" whatever its path is.
        return alias != null ? alias.getValue() : importPath.packageName();
    }

    public String getUnquotedPath() {
        return importPath.unquotedPath();
    }

    @Override
    public Import visit(NodeVisitor visitor) {
        return visitor.visitImport(this);
    }
}
