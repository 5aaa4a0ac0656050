/*
 * Resolves import declarations while the syntax tree is transformed. It records the current
 * package id on each visitPackage call. For each import, it first rejects invalid paths. It then
 * looks the path up in the package system and, failing that, in the standard library. A user
 * package is parsed recursively with a child visitor that shares the dependency graph and the
 * parsed-package cache, and cycles are rejected before recursion. The import node is updated in
 * place with the resolved package.
 */
package com.quabevel.script.core.lang.ast;

import com.quabevel.pro.common.utils.Digraph;
import com.quabevel.pro.common.utils.DigraphCycleDetector;
import com.quabevel.script.api.QuabevelScriptException;
import com.quabevel.script.api.ImportPath;
import com.quabevel.script.api.LanguageEnvironment;
import com.quabevel.script.api.NodeInPlaceModificationVisitor;
import com.quabevel.script.api.PackageSystem;
import com.quabevel.script.core.lang.QuabevelScriptLanguage;
import com.quabevel.script.core.lang.ast.expression.StringLiteralExpr;
import com.quabevel.script.core.lang.transform.Transformer;

import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
public final class ImportNodeVisitor implements NodeInPlaceModificationVisitor {
    /**
     * Set by visitPackage, so an import visited before any package leaves it null.
     * validateCyclicDependency reports that case as an unexpected import declaration.
     */
    @Nullable
    private String currentPackageId;
    private final Digraph<String> packageGraph;
    private final LanguageEnvironment environment;
    /**
     * Shared with every child visitor through the three-argument constructor. Each package id is
     * therefore parsed at most once per top-level run, however many packages import it.
     */
    private final Map<String, Package> parsedUserPackages;

    public ImportNodeVisitor(Digraph<String> packageGraph, LanguageEnvironment environment) {
        this.packageGraph = packageGraph;
        this.environment = environment;
        this.parsedUserPackages = new HashMap<>();
    }

    @Override
    public Package visitPackage(Package pack) {
        currentPackageId = pack.getPackageId();
        return NodeInPlaceModificationVisitor.super.visitPackage(pack);
    }

    @Override
    public Import visitImport(Import node) {
        Import imp = NodeInPlaceModificationVisitor.super.visitImport(node);
        // Validation runs before resolution, so a malformed path never reaches the package system.
        validate(imp);

        // Errors raised while resolving are reported at the position of the import's path literal.
        QuabevelScriptException.convertErrorPosition(() -> parsePackage(imp), imp.getPath(), environment.errorPositionFactory);

        return imp;
    }

    private void parsePackage(Import imp) {
        String unquotedPath = imp.getUnquotedPath();
        // The package system is consulted first. A path it knows therefore shadows a
        // standard-library package with the same path. If neither source knows the path, the
        // lookup throws byPathPackageUnavailable.
        environment.packageSystem
            .packageByPath(unquotedPath)
            .ifPresentOrElse(
                p -> imp.setUserPackage(parseUserPackage(imp, p, unquotedPath)),
                () -> environment.stdLibrary
                    .findPackage(unquotedPath)
                    .ifPresentOrElse(
                        imp::setBuiltinPackage,
                        () -> {
                            throw QuabevelScriptException.byPathPackageUnavailable(unquotedPath);
                        }
                    )
            );
    }

    private Package parseUserPackage(Import imp, PackageSystem.Package p, String unquotedPath) {
        // A cache hit returns before the cycle check, so the edge from the current package is not
        // added to the graph in that case.
        Package parsed = parsedUserPackages.get(p.id());
        if (parsed != null) {
            return parsed;
        }
        // The edge is added and checked before the imported package is parsed. A cycle such as A
        // importing B importing A fails at the second edge instead of recursing without end.
        validateCyclicDependency(imp, p);
        PackageSystem importPackageSystem = environment.packageSystem.createNewForPath(unquotedPath);
        LanguageEnvironment impEnvironment = createImportEnv(importPackageSystem);

        Transformer transformer = Transformer.create(
            impEnvironment,
            new ImportNodeVisitor(packageGraph, impEnvironment, parsedUserPackages)
        );
        parsed = new QuabevelScriptLanguage(impEnvironment, transformer).parseCurrentPackage();
        // The result is cached only after a successful parse. If parsing throws, nothing is stored
        // for that id.
        parsedUserPackages.put(p.id(), parsed);
        return parsed;
    }

    @Nonnull
    private LanguageEnvironment createImportEnv(PackageSystem importPackageSystem) {
        return environment
            .toBuilder()
            .packageSystem(importPackageSystem)
            .build();
    }

    private void validateCyclicDependency(Import imp, PackageSystem.Package pack) {
        if (currentPackageId == null) {
            throw QuabevelScriptException.unexpectedImportDeclaration(environment.errorPositionFactory.forNode(imp));
        }

        // The graph keeps every edge added during the run. Each new import is checked against all
        // imports seen so far, not only the current chain.
        packageGraph.add(currentPackageId, pack.id());
        DigraphCycleDetector<String> digraphCycleDetector = new DigraphCycleDetector<>(packageGraph);
        if (digraphCycleDetector.hasCycle()) {
            // The cycle's ids are mapped to package paths and joined as "(a -> b -> a)". Ids the
            // package system cannot find are dropped from the message.
            throw QuabevelScriptException.packageRecursionIsNotAllowed(
                digraphCycleDetector.cycle().stream()
                    .flatMap(id -> environment.packageSystem.packageById(id).map(PackageSystem.Package::path).stream())
                    .collect(Collectors.joining(" -> ", "(", ")")),
                environment.errorPositionFactory.forNode(imp));
        }
    }

    private void validate(Import imp) {
        StringLiteralExpr path = imp.getPath();
        // The check uses the unquoted path, so a leading slash inside the quotes is caught.
        if (imp.getUnquotedPath().startsWith("/")) {
            throw QuabevelScriptException.importPathCannotStartWithSlash(environment.errorPositionFactory.forNode(path));
        }
        ImportPath importPath = new ImportPath(path.getValue());
        String name = importPath.packageName();

        // An alias is required only when the name derived from the path is not a valid package
        // identifier. When an alias is present, any path that passes the slash check is accepted.
        if (!importPath.isValidPackageIdentifier() && imp.getAlias() == null) {
            throw QuabevelScriptException.importPackageAliasRequired(name, environment.errorPositionFactory.forNode(path));
        }
    }
}
