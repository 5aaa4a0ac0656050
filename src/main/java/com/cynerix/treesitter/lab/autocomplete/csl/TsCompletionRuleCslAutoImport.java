/*
 * Offers package import completions for CSL code. After the location guards, it gathers candidate
 * packages from workspace scope directories and then from the project's dependencies, or from
 * every project hub directory when the file has no project. Candidates are deduplicated by import
 * path, both against existing imports and against each other. Each one gets an alias distinct from
 * aliases already imported in the file, an import action and hover documentation, and the list is
 * sorted. Null means nothing to offer; inside function arguments an empty list is returned
 * instead.
 */
package com.cynerix.treesitter.lab.autocomplete.csl;

import com.cynerix.treesitter.csl.CslNode;
import com.cynerix.treesitter.csl.CslUtils;
import com.cynerix.treesitter.lab.autocomplete.AcslCompletionItem;
import com.cynerix.treesitter.lab.autocomplete.AcslContext;
import com.cynerix.treesitter.lab.autocomplete.AcslImportAction;
import com.cynerix.treesitter.lab.autocomplete.AcslRule;
import com.cynerix.treesitter.lab.autocomplete.TreeNavigator;
import com.cynerix.treesitter.lab.ontology.OntoCslHoverUtils;
import com.cynerix.treesitter.lab.ontology.OntoDirectory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;
import java.util.stream.Collectors;

public class TsCompletionRuleCslAutoImport implements AcslRule {

    @Override
    public List<AcslCompletionItem> getOptions(AcslContext context, CslNode node, int pos) {

        // --- Guard conditions ---

        // Only when the current file is known
        if (context.thisFile == null) {
            return null;
        }

        // Reuse the same location predicate as TsCompletionRuleCslPackage
        if (!TsCompletionRuleCslPackage.canApply(node)) {
            return null;
        }

        // Suppress inside csl_Argument subtrees (function arguments).
        if (TreeNavigator.findParentOfType(node, "csl_Argument") != null) {
            return List.of();
        }

        // --- Collect already-imported aliases and their paths ---

        Set<String> importedAliases = new HashSet<>();
        Set<String> importedPaths = new HashSet<>();
        // Only imports whose alias is a safe identifier are counted. Their paths are joined with
        // '/' so they can be compared with candidate import paths.
        context.thisFile.getImports().stream()
                .filter(i -> CslUtils.isSafeIdentifier(i.alias))
                .forEach(i -> {
                    importedAliases.add(i.alias);
                    importedPaths.add(String.join("/", i.path));
                });

        // Seeded with the imported paths, so add() returns false both for packages already
        // imported and for ones suggested by an earlier source. Workspace packages therefore win
        // over dependencies with the same path.
        Set<String> addedPaths = new HashSet<>(importedPaths);

        List<AcslCompletionItem> result = new ArrayList<>();

        // --- Source 1: Workspace packages ---

        for (OntoDirectory dir : TsCompletionRuleCslBlockAutoImport.collectScopeDirs(context)) {
            String importPath = TsCompletionRuleCslBlockAutoImport.computeImportPath(context, dir);
            if (!addedPaths.add(importPath)) {
                continue;
            }
            result.add(createPackageItem(context, dir,
                    TsCompletionRuleCslBlockAutoImport.computeImportName(context, dir),
                    importPath, importedAliases));
        }

        // --- Source 2: Dependencies ---

        // When a project is known, list its declared dependencies.
        // Without a project, scan the hub for all available projects.
        if (context.thisFile.getProject() != null) {
            TsCompletionRuleCslBlockAutoImport.forEachDependencyDir(context, (dependencyDir, dependencyPath) -> {
                if (!addedPaths.add(dependencyPath)) {
                    return; // already imported or already suggested
                }
                // Takes the last path segment, e.g. "@scope/util" gives "util". A path with no '/'
                // is used whole, since lastIndexOf returns -1.
                String name = dependencyPath.substring(dependencyPath.lastIndexOf('/') + 1);
                result.add(createPackageItem(context, dependencyDir, name, dependencyPath, importedAliases));
            });
        } else {
            TsCompletionRuleCslBlockAutoImport.forEachProjectHubDir(context, (hubDir, hubPath) -> {
                if (!addedPaths.add(hubPath)) {
                    return;
                }
                // Uses the project name when the hub directory has a project, otherwise the
                // directory name.
                String name = hubDir.project != null ? hubDir.project.name : hubDir.name;
                result.add(createPackageItem(context, hubDir, name, hubPath, importedAliases));
            });
        }

        // --- Sort alphabetically ---

        result.sort(Comparator.comparing(AcslCompletionItem::insertText));

        return result.isEmpty() ? null : result;
    }

    private static AcslCompletionItem createPackageItem(
            AcslContext context, OntoDirectory dir,
            String name, String importPath, Set<String> importedAliases) {

        // The alias is the name if it is already a safe identifier, otherwise its sanitized form;
        // it is then made distinct from the imported aliases, and the import action inserts that
        // alias.
        String baseAlias = CslUtils.isSafeIdentifier(name) ? name : CslIdentifierSanitizer.sanitize(name);
        String alias = resolveCollision(baseAlias, importPath, importedAliases);

        AcslImportAction action = TsCompletionRuleCslBlockAutoImport.createImportAction(context, importPath, alias);

        return new AcslCompletionItem(alias, name, AcslCompletionItem.Kind.CSL_PACKAGE, importPath)
                .withDocumentation(OntoCslHoverUtils.compileHover(context, dir))
                .withImportAction(action);
    }

    /**
     * Resolves alias collisions by trying progressively longer path combinations,
     * then falling back to numeric suffixes.
     */
    static String resolveCollision(String alias, String importPath, Set<String> importedAliases) {
        // Example: alias "util" for "@scope/core/util" with "util" taken. The scope is dropped,
        // giving [core, util], and "core_util" is tried next. If that is taken too, the fallback
        // yields "core_util_1", then "core_util_2", and so on.
        if (!importedAliases.contains(alias)) {
            return alias;
        }

        // Split import path into segments, skipping the scope prefix (e.g. "@scope")
        List<String> pathSegments = Arrays.stream(importPath.split("/"))
                .filter(segment -> !segment.isEmpty())
                .collect(Collectors.toCollection(ArrayList::new));
        if (!pathSegments.isEmpty() && pathSegments.getFirst().startsWith("@")) {
            pathSegments.removeFirst();
        }

        // When the alias comes from the last path segment, prefix it with parent segments
        String pathAlias = alias;
        // Prefixing applies only when the alias matches the sanitized last segment. Otherwise, for
        // instance when a hub project name differs from its path, the fallback starts from the
        // alias itself, as in "util_1".
        if (!pathSegments.isEmpty() && alias.equals(sanitize(pathSegments.getLast()))) {
            // Try progressively longer paths
            ListIterator<String> parents = pathSegments.listIterator(pathSegments.size() - 1);
            while (parents.hasPrevious()) {
                pathAlias = sanitize(parents.previous() + "_" + pathAlias);
                if (!importedAliases.contains(pathAlias)) {
                    return pathAlias;
                }
            }
        }

        // Fallback: numeric suffix
        for (int i = 1; ; i++) {
            String candidate = pathAlias + "_" + i;
            if (!importedAliases.contains(candidate)) {
                return candidate;
            }
        }
    }

    /**
     * Same safe-identifier rule as createPackageItem, so the comparison with the last segment
     * matches how the alias was derived.
     */
    private static String sanitize(String value) {
        return CslUtils.isSafeIdentifier(value) ? value : CslIdentifierSanitizer.sanitize(value);
    }

}
