/*
 * Builds the text of a script that imports the std/test package and every requested package, then
 * calls test.Run once. The call receives the chosen individual tests, the whole packages to run
 * and onFailure = test.Continue. Package ids are first resolved to import paths and given names
 * unique within the script, and a counter map shared by all of them turns repeated names into
 * suffixed aliases. Individual tests come from parsing only the listed source ids of each package
 * and keeping its test code blocks, each written as package name, dot, block name. Arguments with
 * no content are dropped before the call is put together.
 */
package com.quabevel.script.core;

import com.quabevel.script.api.QuabevelScriptCodeGenerationService;
import com.quabevel.script.api.ImportPath;
import com.quabevel.script.api.LanguageEnvironment;
import com.quabevel.script.api.PackageSystem;
import com.quabevel.script.core.lang.QuabevelScriptLanguage;
import com.quabevel.script.core.lang.ast.WithNameAndId;
import com.quabevel.script.core.lang.ast.declaration.TestCodeBlock;
import com.quabevel.script.core.lang.transform.Transformer;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.annotation.Nullable;

/**
 * Generates an auto test-run script.
 */
public class DefaultQuabevelScriptCodeGenerationService implements QuabevelScriptCodeGenerationService {
    /**
     * Always the last argument of test.Run, after tests and packages.
     */
    public static final String ON_FAILURE_CONTINUE_ARG = "onFailure = test.Continue";

    /**
     * Contains a package information.
     *
     * @param path The package path
     * @param name The package name
     * @param alias The package alias (for the constructed import) or null if it's not needed
     */
    record PackageInfo(String path, String name, @Nullable String alias) {
    }

    @Override
    public String generateTestRun(final LanguageEnvironment environment, final List<String> packageIds, final Map<String, List<String>> sourceIds) {
        // A fresh counter map per call, so earlier scripts never affect names here. Every
        // createPackageInfo call of this script must share it to keep names unique.
        final HashMap<String, Integer> packNameCounters = new HashMap<>();

        final Map<String, PackageInfo> packInfoByPkgId = collectPackages(environment, packageIds, sourceIds, packNameCounters);

        final String imports = generateImports(packInfoByPkgId.values());

        final Map<String, List<String>> individualTestsByPkgId = collectIndividualTests(environment, sourceIds);

        // Relies on every id passed to it being one that collectPackages resolved through
        // packageById.
        final Function<String, String> packNameById = pid -> packInfoByPkgId.get(pid).name();
        final String testsArg = generateIndividualTestsArg(individualTestsByPkgId, packNameById);
        final String packagesArg = generatePackagesArg(packageIds, packNameById);
        final String args = combineArgs(testsArg, packagesArg);
        return generateScript(imports, args);
    }

    /**
     * Text block indentation is stripped up to the closing quotes, so args sit four spaces in,
     * matching the separator combineArgs puts between them.
     */
    static String generateScript(final String imports, final String args) {
        return """
                %s

                {{
                  test.Run(
                    %s
                  )
                }}
                """
            .formatted(imports, args);
    }

    private static String combineArgs(final String testsArg, final String packagesArg) {
        // Example: no tests and one package named a give packages = [a] and onFailure =
        // test.Continue on separate lines, joined by a comma.
        return Stream.of(testsArg, packagesArg, ON_FAILURE_CONTINUE_ARG)
            .filter(Objects::nonNull)
            .collect(Collectors.joining(",\n    "));
    }

    @Nullable
    static String generatePackagesArg(final List<String> packageIds, final Function<String, String> packNameById) {
        // An empty list yields null, so combineArgs leaves the packages argument out entirely.
        if (!packageIds.isEmpty()) {
            return "packages = %s".formatted(packageIds.stream().map(packNameById).collect(Collectors.joining(", ", "[", "]")));
        }
        return null;
    }

    @Nullable
    static String generateIndividualTestsArg(final Map<String, List<String>> testsByPkgId, final Function<String, String> packNameById) {
        // Null only when no package has source ids; a package with no tests still has an entry, so
        // the result can be tests = []. Example: entry p1 with tests T1 and T2, named a, gives
        // tests = [a.T1, a.T2]. Order across packages follows HashMap iteration and is
        // unspecified.
        if (!testsByPkgId.isEmpty()) {
            return "tests = %s".formatted(testsByPkgId.entrySet().stream().flatMap(e -> {
                final List<String> packTests = e.getValue();
                return packTests.stream().map(t -> "%s.%s".formatted(packNameById.apply(e.getKey()), t));
            }).collect(Collectors.joining(", ", "[", "]")));
        }

        return null;
    }

    static String generateImports(final Collection<PackageInfo> packInfos) {
        return packInfos.stream().map(p -> {
            String imp = "#+import \"%s\"".formatted(p.path());
            // Only aliased packages get an as clause, e.g. path lib/x with alias x_1 gives
            // #+import "lib/x" as x_1.
            if (p.alias() != null) {
                imp = imp + " as %s".formatted(p.alias());
            }
            return imp;
        }).collect(Collectors.joining("\n"));
    }

    private static Map<String, List<String>> collectIndividualTests(final LanguageEnvironment environment, final Map<String, List<String>> sourceIds) {
        final PackageSystem packageSystem = environment.packageSystem;
        final HashMap<String, List<String>> testsByPkgId = new HashMap<>();
        sourceIds.forEach((packageId, ids) -> {
            // Each package is parsed through its own package system and a copy of the environment
            // pointing at it, and only the listed source ids are parsed.
            final PackageSystem packSystemById = packageSystem.createNewForId(packageId);
            final LanguageEnvironment langEnvForId = environment.toBuilder().packageSystem(packSystemById).build();
            final com.quabevel.script.core.lang.ast.Package pack = new QuabevelScriptLanguage(langEnvForId, Transformer.create(langEnvForId)).parsePartialPackageById(packageId, ids);

            final List<String> testBlockNames = pack.findDeclsByType(TestCodeBlock.class).map(WithNameAndId::name).toList();
            // Every key of sourceIds gets an entry, even when no test blocks were found.
            testsByPkgId.put(packageId, testBlockNames);
        });
        return testsByPkgId;
    }

    private static Map<String, PackageInfo> collectPackages(final LanguageEnvironment environment,
                                                            final List<String> packageIds,
                                                            final Map<String, List<String>> sourceIds,
                                                            final Map<String, Integer> packNameCounters) {
        // Insertion order fixes the import order: std/test first, then packageIds, then sourceIds
        // keys.
        final LinkedHashMap<String, PackageInfo> packInfoByPkgId = new LinkedHashMap<>();
        // Registered first, so its name is taken before any project package, and a project package
        // with the same name gets a suffix.
        packInfoByPkgId.put("std/test", createPackageInfo("std/test", packNameCounters));
        final PackageSystem packageSystem = environment.packageSystem;
        for (final String packId : Stream.concat(packageIds.stream(), sourceIds.keySet().stream()).toList()) {
            // Ids that packageById cannot resolve are left out of both the map and the imports.
            packageSystem.packageById(packId).ifPresent(pack -> {
                final String packPath = pack.path();
                packInfoByPkgId.put(packId, createPackageInfo(packPath, packNameCounters));
            });
        }
        return packInfoByPkgId;
    }

    /**
     * A name that is a valid identifier is used as is, with an alias only when a suffix was
     * needed. Otherwise the alias is the sanitized identifier, or the sanitized path if that is
     * blank, plus any suffix. It is always set, so that import gets an as clause.
     */
    static PackageInfo createPackageInfo(final String packPath, final Map<String, Integer> packNameCounters) {
        final ImportPath importPath = new ImportPath(packPath);
        final String packName = importPath.packageName();
        final boolean packNameIsValid = importPath.isValidPackageIdentifier();
        if (packNameIsValid) {
            final String withCount = addCountIfNeeded(packName, packNameCounters);
            if (withCount != null) {
                return new PackageInfo(packPath, withCount, withCount);
            }
            return new PackageInfo(packPath, packName, null);
        }

        String alias = importPath.sanitizedPackageIdentifier();
        if (alias.isBlank()) {
            alias = importPath.sanitizedPath();
        }
        final String withCount = addCountIfNeeded(alias, packNameCounters);
        if (withCount != null) {
            alias = withCount;
        }
        return new PackageInfo(packPath, alias, alias);
    }

    @Nullable
    private static String addCountIfNeeded(final String name, final Map<String, Integer> packNameCounters) {
        // A first sighting stores 0, meaning no suffix. Example: three packages named x give x,
        // x_1 and x_2. The recursion also checks the suffixed name: if x_1 was already registered,
        // a second x tries x_1, finds it taken, and gets x_1_1.
        final Integer count = packNameCounters.compute(name, (k, v) -> v == null ? 0 : v + 1);
        if (count > 0) {
            final String value = "%s_%d".formatted(name, count);
            final String added = addCountIfNeeded(value, packNameCounters);
            if (added == null) {
                return value;
            } else {
                return added;
            }
        }
        // Null tells callers the name was free and needs no alias.
        return null;
    }
}
