/*
 * Turns packages from the environment's package system into transformed AST packages. For each
 * entry that passes a source-id filter, it wraps the entry in a SourceCode, parses it with a new
 * parser, and collects the scripts. The scripts are then wrapped in a Package that shares one new
 * scope labelled "package", and the Package goes through the transformer. There are three entry
 * points: the current package, every project package (using a caller-supplied cache keyed by
 * package id), and a subset of one package's sources looked up by id.
 */
package com.quabevel.script.core.lang;

import com.quabevel.script.api.QuabevelScriptException;
import com.quabevel.script.api.LanguageEnvironment;
import com.quabevel.script.api.PackageSystem;
import com.quabevel.script.api.ParametersContext;
import com.quabevel.script.core.lang.ast.QuabevelScriptParser;
import com.quabevel.script.core.lang.ast.ParseException;
import com.quabevel.script.core.lang.ast.Script;
import com.quabevel.script.core.lang.ast.TokenMgrException;
import com.quabevel.script.core.lang.runtime.ErrorPositionFactory;
import com.quabevel.script.core.lang.transform.Transformer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;

public class QuabevelScriptLanguage {
    /**
     * Every package scope made here gets this label.
     */
    private static final String PACKAGE_LABEL = "package";

    private final LanguageEnvironment environment;
    private final Transformer transformer;

    public QuabevelScriptLanguage(LanguageEnvironment environment, Transformer transformer) {
        this.environment = environment;
        this.transformer = transformer;
    }

    public com.quabevel.script.core.lang.ast.Package parseCurrentPackage() {
        var defaultBlockType = environment.defaultCodeBlockType;
        var paramCtx = environment.parametersContext;
        // Each parse gets its own scope nested under the global scope with no caller, so the
        // declarations of one package do not go into the global scope or into another package's
        // scope.
        var packageScope = environment.globalScope.createNested(null).setLabel(PACKAGE_LABEL);
        var currentPackage = environment.packageSystem.currentPackage();
        // The filter accepts every entry, so the whole current package is parsed.
        return parsePackage(currentPackage, defaultBlockType, paramCtx, packageScope, s -> true);
    }

    public List<com.quabevel.script.core.lang.ast.Package> parseCurrentProject(Map<String, com.quabevel.script.core.lang.ast.Package> parsedUserPackages) {
        // Fails with a NullPointerException carrying "not in the project" when the package system
        // returns null for the project packages.
        return Objects.requireNonNull(environment.packageSystem.currentProjectPackages(), "not in the project")
                .stream()
                .map(p -> {
                    // A package already in the map is returned as it is, without a new parse.
                    // Newly parsed ones are put into the map, so the map must be mutable, and it
                    // fills up across calls.
                    var parsed = parsedUserPackages.get(p.id());
                    if (parsed != null) {
                        return parsed;
                    }
                    var defaultBlockType = environment.defaultCodeBlockType;
                    var paramCtx = environment.parametersContext;
                    var packageScope = environment.globalScope.createNested(null).setLabel(PACKAGE_LABEL);
                    parsed = parsePackage(p, defaultBlockType, paramCtx, packageScope, s -> true);
                    parsedUserPackages.put(p.id(), parsed);
                    return parsed;
                })
                .toList();
    }

    /**
     * Only entries whose id is in sourceIds are parsed, so an empty list gives a package with no
     * scripts. An unknown package id makes orElseThrow throw NoSuchElementException.
     */
    public com.quabevel.script.core.lang.ast.Package parsePartialPackageById(String id, List<String> sourceIds) {
        return environment.packageSystem.packageById(id)
                .map(pkg -> {
                    var defaultBlockType = environment.defaultCodeBlockType;
                    var paramCtx = environment.parametersContext;
                    var packageScope = environment.globalScope.createNested(null).setLabel(PACKAGE_LABEL);
                    return parsePackage(pkg, defaultBlockType, paramCtx, packageScope, sourceIds::contains);
                })
                .orElseThrow();
    }

    private com.quabevel.script.core.lang.ast.Package parsePackage(PackageSystem.Package pkg,
                                                                  String defaultBlockType,
                                                                  ParametersContext paramCtx,
                                                                  Scope packageScope,
                                                                  Predicate<String> sourceIdFilter) {
        // All scripts of one package are parsed against the same packageScope, so they share its
        // declarations.
        var scripts = parseScripts(pkg, defaultBlockType, paramCtx, packageScope, sourceIdFilter);
        var pack = new com.quabevel.script.core.lang.ast.Package(
                pkg.id(),
                pkg.path(),
                environment,
                packageScope,
                scripts
        );
        // The package is returned after transformation; the untransformed package is not kept.
        return transformer.transform(pack);
    }

    private List<Script> parseScripts(PackageSystem.Package pack,
                                      String defaultCodeBlockType,
                                      ParametersContext parametersContext,
                                      Scope scope,
                                      Predicate<String> sourceIdFilter) {
        var scripts = new ArrayList<Script>();
        // Scripts keep the order of the package entries.
        for (var entry : pack.entries()) {
            if (!sourceIdFilter.test(entry.id())) {
                continue;
            }
            // Both the raw and the preprocessed script of the entry are kept in the source.
            var sourceCode = new SourceCode(entry.scheme(), entry.id(), pack.id(), pack.path(), entry.name(), entry.path(), entry.rawScript(), entry.preprocessedScript());
            var parser = createParser(sourceCode, scope, defaultCodeBlockType, parametersContext, environment.errorPositionFactory);
            var script = parser.parseScript();
            scripts.add(script);
        }
        return scripts;
    }

    private static QuabevelScriptParser createParser(SourceCode sourceCode,
                                                    Scope scope,
                                                    String defaultCodeBlockType,
                                                    ParametersContext parametersContext,
                                                    ErrorPositionFactory errorPositionFactory) {
        // Parser failures raised while the parser is created are wrapped in
        // QuabevelScriptException; failures from parseScript itself are not caught here.
        try {
            return new QuabevelScriptParser(sourceCode, scope, defaultCodeBlockType, parametersContext, errorPositionFactory);
        } catch (ParseException | TokenMgrException e) {
            throw new QuabevelScriptException("Error occurred during script parsing", e);
        }
    }
}
