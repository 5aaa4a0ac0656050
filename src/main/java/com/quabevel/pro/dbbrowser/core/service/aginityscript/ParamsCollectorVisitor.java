/*
 * Gathers parameter expressions reachable from a declaration into a caller-supplied list, merging
 * entries whose names match case-insensitively and accumulating their default values. Besides the
 * declaration's own body, it follows call-code-block references. A qualified identifier is
 * resolved to a named block through declFinder and visited with this same visitor. When no block
 * matches, the name is tried as an imported package, and all of that package's declarations are
 * collected in turn. Nothing is collected unless parameter parsing is enabled, and only parameters
 * whose type equals the configured parsing mode are kept.
 */
package com.quabevel.pro.dbbrowser.core.service.aginityscript;

import com.quabevel.pro.dbbrowser.core.service.Parameter;
import com.quabevel.script.api.NodeInspectorVisitor;
import com.quabevel.script.core.lang.ast.Script;
import com.quabevel.script.core.lang.ast.Visitable;
import com.quabevel.script.core.lang.ast.declaration.Decl;
import com.quabevel.script.core.lang.ast.expression.ArgumentExpr;
import com.quabevel.script.core.lang.ast.expression.CallCodeBlockExpr;
import com.quabevel.script.core.lang.ast.expression.ParameterExpr;
import com.quabevel.script.core.lang.ast.expression.QualidentExpr;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Optional;
import java.util.function.BiFunction;
import java.util.function.Function;

/**
 * declFinder receives the qualifier, which is null for an unqualified reference, and the name.
 * packageFinder resolves an imported package by name within the declaring script.
 */
public record ParamsCollectorVisitor(ParseContext.ParametersContext parametersContext,
                                     BiFunction<String, String, Optional<? extends Visitable>> declFinder,
                                     Function<String, Optional<com.quabevel.script.core.lang.ast.Package>> packageFinder,
                                     List<Parameter> parameters)
        implements NodeInspectorVisitor {

    /**
     * Looks up the script that contains decl, so that imported package names resolve against that
     * script's imports.
     */
    public static void collectParams(ParseContext.ParametersContext ctx,
                                     com.quabevel.script.core.lang.ast.Package pack,
                                     Decl decl,
                                     List<Parameter> parameters) {
        if (!ctx.parameterParsing().isParameterParsingEnabled()) {
            return;
        }
        var script = pack.findScriptForDecl(decl);
        decl.visit(new ParamsCollectorVisitor(ctx, pack::findNamedBlock, script::getImportedPackageByName, parameters));
    }

    /**
     * Same as the overload above, for callers that already hold the declaring script.
     */
    public static void collectParams(ParseContext.ParametersContext ctx,
                                     com.quabevel.script.core.lang.ast.Package pack,
                                     Script script,
                                     Decl decl,
                                     List<Parameter> parameters) {
        if (!ctx.parameterParsing().isParameterParsingEnabled()) {
            return;
        }
        decl.visit(new ParamsCollectorVisitor(ctx, pack::findNamedBlock, script::getImportedPackageByName, parameters));
    }

    @Override
    public ParameterExpr visitParameterExpr(final ParameterExpr node) {
        if (!parametersContext().parameterParsing().isParameterParsingEnabled()) {
            return node;
        }
        var param = NodeInspectorVisitor.super.visitParameterExpr(node);
        // Parameters of another parsing type are traversed but not added, and a null result from
        // the default visit is skipped.
        if (param != null && param.getType() == parametersContext().parameterParsing()) {
            addParam(param);
        }
        return param;
    }

    @Override
    public CallCodeBlockExpr visitCallCodeBlockExpr(CallCodeBlockExpr node) {
        var callCodeBlockExpr = NodeInspectorVisitor.super.visitCallCodeBlockExpr(node);
        // Resolving the call's qualident here pulls the called block's parameters into the same
        // list.
        visitQualidentExpr(callCodeBlockExpr.getQualident());
        return callCodeBlockExpr;
    }

    @Override
    public List<ArgumentExpr> visitCallCodeBlockExprArguments(final List<ArgumentExpr> arguments) {
        var args = NodeInspectorVisitor.super.visitCallCodeBlockExprArguments(arguments);
        // Arguments are visited with this visitor so that parameters used inside call arguments
        // are collected too.
        args.forEach(a -> a.visit(this));
        return args;
    }

    @Override
    public QualidentExpr visitQualidentExpr(final QualidentExpr node) {
        var qualident = NodeInspectorVisitor.super.visitQualidentExpr(node);
        String refQualifier = qualident.getQualifier() != null ? qualident.getQualifier().getValue() : null;
        String refName = qualident.getName().getValue();

        // A found block is visited with this same visitor, sharing its list and resolvers.
        // Otherwise the name is tried as an imported package.
        declFinder.apply(refQualifier, refName).ifPresentOrElse(
                v -> v.visit(this),
                () -> collectInImportedPackage(refName));

        return qualident;
    }

    /**
     * Each declaration of an imported package is collected with a fresh visitor bound to that
     * package and its script, so nested references resolve relative to the imported package.
     */
    private void collectInImportedPackage(String refName) {
        packageFinder.apply(refName).ifPresent(importedPack -> {
            for (Decl decl : importedPack.allDecls()) {
                collectParams(parametersContext, importedPack, decl, parameters);
            }
        });
    }

    /**
     * Matching is a linear, case-insensitive scan, and the first-seen spelling is kept. For
     * example, ":Limit" without a default creates Parameter("Limit", empty set, false). A later
     * ":LIMIT" with default 10 then passes 10 to addDefaultValue on that same entry instead of
     * adding a second entry.
     */
    private void addParam(ParameterExpr param) {
        parameters.stream().filter(p -> p.name().equalsIgnoreCase(param.getName()))
                .findFirst()
                .ifPresentOrElse(
                        p -> {
                            if (param.getDefaultValue() != null) {
                                p.addDefaultValue(param.getDefaultValue());
                            }
                        },
                        () -> {
                            Parameter p = new Parameter(param.getName(), new LinkedHashSet<>(), false);
                            if (param.getDefaultValue() != null) {
                                p.addDefaultValue(param.getDefaultValue());
                            }

                            parameters.add(p);
                        });
    }
}
