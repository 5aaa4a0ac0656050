package com.cynerix.treesitter.lab.autocomplete.csl;

import com.cynerix.treesitter.csl.CslNode;
import com.cynerix.treesitter.csl.CslUtils;
import com.cynerix.treesitter.jni.TSPoint;
import com.cynerix.treesitter.jni.TSRange;
import com.cynerix.treesitter.lab.autocomplete.AcslCompletionItem;
import com.cynerix.treesitter.lab.autocomplete.AcslContext;
import com.cynerix.treesitter.lab.autocomplete.AcslImportAction;
import com.cynerix.treesitter.lab.autocomplete.AcslRule;
import com.cynerix.treesitter.lab.autocomplete.TreeNavigator;
import com.cynerix.treesitter.lab.hover.TsHoverRuleCslImportedBlock;
import com.cynerix.treesitter.lab.hover.TsHoverRuleCslLocalBlock;
import com.cynerix.treesitter.lab.ontology.OntoCslIndex;
import com.cynerix.treesitter.lab.ontology.OntoCslProject;
import com.cynerix.treesitter.lab.ontology.OntoCslUtils;
import com.cynerix.treesitter.lab.ontology.OntoDirectory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BiConsumer;
import java.util.stream.Collectors;

/**
 * Completion rule that suggests unimported blocks after a dot-qualified prefix
 * (e.g. {@code logs.rand_log}), attaching the missing import directive
 * ({@code #+import "pkg/path" as pkg}) to be inserted after the existing imports.
 *
 * <p>Flow:
 * <ol>
 *   <li>{@link #getOptions} fires when the cursor is on the second (block name)
 *       identifier of a {@code csl_Qualident} whose first part is not yet imported.</li>
 *   <li>Every importable directory whose alias matches the prefix contributes its
 *       blocks, each carrying the {@code #+import} action for that directory.</li>
 *   <li>If none of the requested dot-qualified declarations exist in the
 *       project hierarchy, no imports suggestions are provided.</li>
 * </ol>
 */
public class TsCompletionRuleCslBlockAutoImport implements AcslRule {

    // --- Scope dir collection ---

    /**
     * Collects all importable dirs below the current file's project directory
     * (including the project directory itself), or below the personal and, for
     * team indexes, shared roots when the file is not in a project. Includes
     * sub-folders that contain files, not just those with project metadata.
     */
    public static List<OntoDirectory> collectScopeDirs(AcslContext ctx) {
        List<OntoDirectory> result = new ArrayList<>();
        var thisProject = ctx.thisFile.getProject();
        if (thisProject != null) {
            OntoCslProject current = thisProject;
            // The project directory itself is a candidate too, so blocks at the project root can
            // be imported under the project name.
            addDirIfNotCurrent(ctx, current.directory, result);
            collectDirsRecursive(ctx, ctx.ontoCslIndex, current.directory, result);
            // Inside a project the search never leaves it; personal and shared roots are only
            // walked for files outside any project.
            return result;
        }
        // The personal root itself is not added, only folders below it.
        collectDirsRecursive(ctx, ctx.ontoCslIndex, ctx.ontoCslIndex.getPersonalRoot(), result);
        if (ctx.ontoCslIndex.isTeam()) {
            var shared = ctx.ontoCslIndex.getSharedRoot();
            if (shared != null) {
                collectDirsRecursive(ctx, ctx.ontoCslIndex, shared, result);
            }
        }
        return result;
    }

    private static void collectDirsRecursive(AcslContext ctx, OntoCslIndex index,
                                             OntoDirectory dir, List<OntoDirectory> result) {
        // Recursion continues below folders that are skipped as not importable, so an empty
        // intermediate folder still exposes its descendants.
        for (var folderId : dir.folders) {
            var child = index.getDirectory(folderId);
            addDirIfNotCurrent(ctx, child, result);
            collectDirsRecursive(ctx, index, child, result);
        }
    }

    private static void addDirIfNotCurrent(AcslContext ctx, OntoDirectory dir, List<OntoDirectory> result) {
        if (isImportableDir(ctx, dir)) {
            result.add(dir);
        }
    }

    /**
     * A directory is importable if it is not the current file's package and contains files.
     */
    private static boolean isImportableDir(AcslContext ctx, OntoDirectory dir) {
        // The current package's blocks are already in scope, and a folder without files has no
        // blocks to offer.
        return !isCurrentPackage(ctx, dir) && !dir.files.isEmpty();
    }

    /**
     * @return {@code true} when {@code dir} is the same folder as the directory that
     *     contains the file currently being edited, so none of its blocks should be
     *     offered for import (the blocks from the current package are already in scope).
     */
    static boolean isCurrentPackage(AcslContext ctx, OntoDirectory dir) {
        // Null context, file or parent id counts as "not current", so every directory passes this
        // check.
        return ctx != null && ctx.thisFile != null
               && ctx.thisFile.getParendDirId() != null
               && dir.id.equals(ctx.thisFile.getParendDirId());
    }

    // --- Path computation ---

    /**
     * Builds a slash-separated path from {@code target} up to (but not including)
     * {@code ancestor}. Returns {@code null} if {@code target} is not a descendant
     * of {@code ancestor}.
     */
    public static String buildRelativePath(OntoDirectory target, OntoDirectory ancestor) {
        var parts = new ArrayList<String>();
        var current = target;
        // Identity comparison: the walk stops only at the very same ancestor instance, not an
        // equal one.
        while (current != null && current != ancestor) {
            parts.addFirst(current.name);
            current = current.parent;
        }
        // Reaching the top (null) without meeting the ancestor means target lies outside it;
        // target == ancestor yields an empty path.
        if (current != ancestor) return null;
        return String.join("/", parts);
    }

    /**
     * Returns the name parts from below the root (top-most ancestor) down to {@code dir}.
     */
    public static List<String> buildPathToRoot(OntoDirectory dir) {
        var parts = new ArrayList<String>();
        var current = dir;
        // The top-most directory's own name is left out; for a root with no parent the result is
        // empty.
        while (current.parent != null) {
            parts.addFirst(current.name);
            current = current.parent;
        }
        return parts;
    }

    /**
     * Computes the import path string for a target directory. Inside the current
     * file's project it is the project name followed by the relative path;
     * otherwise it is the path from the root, prefixed with the root name unless
     * the index is a pro one.
     */
    public static String computeImportPath(AcslContext ctx, OntoDirectory targetDir) {
        if (ctx.thisFile.getProject() != null) {
            var relativePath = buildRelativePath(targetDir, ctx.thisFile.getProject().directory);
            if (relativePath != null) {
                // An empty relative path means the target is the project directory, so the import
                // is just the project name.
                return relativePath.isEmpty() ? ctx.thisFile.getProject().name
                                              : ctx.thisFile.getProject().name + "/" + relativePath;
            }
        }
        // Reached when there is no project or the target lies outside it.
        var pathParts = buildPathToRoot(targetDir);
        var joined = String.join("/", pathParts);
        // Pro indexes omit the root name: a folder "a/b" under root "R" imports as "a/b" there and
        // as "R/a/b" otherwise.
        if (ctx.ontoCslIndex.isPro()) {
            return joined;
        }
        var root = OntoCslUtils.findRootDir(targetDir);
        return root.name + "/" + joined;
    }

    /**
     * Computes the import name (alias) for a target directory.
     * For the current project's directory this is the project name; otherwise the directory name.
     */
    static String computeImportName(AcslContext ctx, OntoDirectory dir) {
        var thisProject = ctx.thisFile.getProject();
        return (thisProject != null && thisProject.directory.id.equals(dir.id))
               ? thisProject.name
               : dir.name;
    }

    /**
     * Main entry point for autocompletion after a dot-qualified prefix.
     *
     * @param ctx        context containing file set, imports, and ontology index
     * @param cursorNode the {@code csl_Identifier} node under the cursor
     * @param offset     current cursor position
     * @return list of completion items with auto-import actions,
     *         or {@code null} if this rule does not apply
     */
    @Override
    public List<AcslCompletionItem> getOptions(AcslContext ctx, CslNode cursorNode, int offset) {
        if (ctx.thisFile == null) {
            return null;
        }
        if (!cursorNode.isType("csl_Identifier")) {
            return null;
        }
        // Only the last identifier of an enclosing csl_Qualident is completed
        boolean shouldComplete = cursorNode.getParent().isType("csl_Qualident")
                                 && cursorNode.isLastInParent();
        if (!shouldComplete) {
            return null;
        }
        // Bail when the enclosing qualident sits next to an ERROR node - the
        // syntax tree is too broken for a reliable path match.
        if (cursorNode.getParent().getParent() != null
                && cursorNode.getParent().getParent().getAllChildren().stream().anyMatch(n -> n.isType("ERROR"))) {
            return null;
        }
        // Inside a call argument list nothing is offered by this rule.
        if (TsHoverRuleCslLocalBlock.redirectFromCallArgument(ctx, cursorNode) != null) {
            // An empty list rather than null still counts as this rule having answered.
            return List.of();
        }
        var qualidentNodes = cursorNode.getParent().getChildrenByType("csl_Identifier");
        // Only two-part names like "pkg.block" are handled; deeper or single names fall through to
        // other rules.
        if (qualidentNodes.size() != 2) {
            return null;
        }
        var prefix = CslNode.getText(qualidentNodes.getFirst(), ctx.src);
        // The first part is already imported - no auto-import needed for this prefix
        var alreadyImported = ctx.thisFile.getImports().stream()
                .anyMatch(imp -> imp.alias.equals(prefix));
        if (alreadyImported) {
            return null;
        }
        var blockContext = TsHoverRuleCslImportedBlock.getBlockContext(cursorNode, ctx.src);
        var inSqlContext = TreeNavigator.findParentOfType(cursorNode, "select_expr") != null;
        List<AcslCompletionItem> result = new ArrayList<>();
        // Seeded with the already imported paths so a directory imported under a different alias
        // is not offered again.
        Set<String> addedPaths = collectImportedPaths(ctx);
        Set<String> addedDirIds = new HashSet<>();
        for (var dir : collectScopeDirs(ctx)) {
            var importName = computeImportName(ctx, dir);
            // Directories whose name sanitizes to something other than the typed prefix are
            // skipped.
            if (!computeAlias(importName).equals(prefix)) continue;
            var importPath = computeImportPath(ctx, dir);
            collectBlocksFromDir(result, ctx, dir, prefix, importPath, blockContext, inSqlContext, addedPaths, addedDirIds);
        }
        if (ctx.thisFile.getProject() != null) {
            // Dependencies match either by their last path segment's alias or by the whole import
            // path equal to the prefix.
            forEachDependencyDir(ctx, (dir, importPath) -> {
                var depName = importPath.substring(importPath.lastIndexOf('/') + 1);
                if (!computeAlias(depName).equals(prefix) && !importPath.equals(prefix)) return;
                collectBlocksFromDir(result, ctx, dir, prefix, importPath, blockContext, inSqlContext, addedPaths, addedDirIds);
            });
        } else {
            forEachProjectHubDir(ctx, (dir, importPath) -> {
                var name = dir.project != null ? dir.project.name : dir.name;
                if (!computeAlias(name).equals(prefix) && !importPath.equals(prefix)) return;
                collectBlocksFromDir(result, ctx, dir, prefix, importPath, blockContext, inSqlContext, addedPaths, addedDirIds);
            });
        }
        // No matching blocks gives null so other rules can still supply completions.
        return result.isEmpty() ? null : result;
    }

    /**
     * Creates an import action using auto-position (after the last import, or after
     * the script meta when there are no imports).
     * Used by block-import context where imports must be placed after existing ones.
     */
    static AcslImportAction createImportAction(AcslContext ctx, String importPath, String alias) {
        var range = computeImportInsertionRange(ctx);
        var action = createImportAction(importPath, alias);
        // The insertion column is halved, matching the byte offsets halved in afterNode; it is
        // always 0 here since insertion ranges start a line.
        return new AcslImportAction(action.directive(), range.start_point.row, range.start_point.column / 2);
    }

    static AcslImportAction createImportAction(String importPath, String alias) {
        // The "as" clause is dropped when the alias equals the last path segment: "a/logs" with
        // alias "logs" gives #+import "a/logs".
        var directive = alias.equals(implicitAlias(importPath))
                        ? "#+import \"%s\"".formatted(importPath)
                        : "#+import \"%s\" as %s".formatted(importPath, alias);
        return new AcslImportAction(directive, 0, 0);
    }

    private static String implicitAlias(String importPath) {
        var path = importPath;
        // Trailing slashes are stripped first so "a/logs/" still yields the alias "logs".
        while (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * Computes the {@code #+import} insertion range for {@code ctx}'s parsed file -
     * right after the last existing {@code csl_Import} node, or after {@code csl_ScriptMeta}
     * when there are no imports yet, otherwise at the start of the file.
     */
    public static TSRange computeImportInsertionRange(AcslContext ctx) {
        if (ctx == null || ctx.thisFileCslNode == null) {
            return insertionRange(0, 0);
        }
        CslNode lastImport = null;
        CslNode lastScriptMeta = null;
        // Only top-level children are scanned; the last csl_Import wins even if script meta comes
        // after it.
        for (var child : ctx.thisFileCslNode.getAllChildren()) {
            if (child.isType("csl_Import")) {
                lastImport = child;
            }
            if (child.isType("csl_ScriptMeta")) {
                lastScriptMeta = child;
            }
        }
        if (lastImport != null) {
            return afterNode(ctx, lastImport);
        }
        if (lastScriptMeta != null) {
            return afterNode(ctx, lastScriptMeta);
        }
        return insertionRange(0, 0);
    }

    private static TSRange afterNode(AcslContext ctx, CslNode node) {
        // End byte divided by 2 gives a char offset into src; insertion goes at column 0 of the
        // following line.
        return insertionRange(lineAt(ctx.src, node.getEndByte() / 2) + 1, 0);
    }

    private static int lineAt(String src, int charOffset) {
        var line = 0;
        // Clamped to the source length so an offset past the end counts all newlines instead of
        // throwing.
        var to = Math.min(charOffset, src.length());
        for (var i = 0; i < to; i++) {
            if (src.charAt(i) == '\n') {
                line++;
            }
        }
        return line;
    }

    private static TSRange insertionRange(int line, int col) {
        var point = new TSPoint(line, col);
        return new TSRange(point, point, 0, 0);
    }

    /**
     * Pure package-name import resolution -- the same {@code #+import} candidates
     * block-autoimport would offer for {@code packageName}. Does not depend on any block
     * declaration being present; a file with no eligible packages resolves to an
     * empty list.
     */
    public static List<String> resolveImportDirectives(AcslContext ctx, String packageName) {
        // A LinkedHashSet removes duplicate directives while keeping discovery order.
        var result = new LinkedHashSet<String>();
        var importedPaths = collectImportedPaths(ctx);
        for (var dir : collectScopeDirs(ctx)) {
            var importName = computeImportName(ctx, dir);
            if (computeAlias(importName).equals(packageName)) {
                addImportDirective(result, importedPaths, computeImportPath(ctx, dir), packageName);
            }
        }
        if (ctx.thisFile.getProject() != null) {
            forEachDependencyDir(ctx, (dir, importPath) -> {
                var depName = importPath.substring(importPath.lastIndexOf('/') + 1);
                if (computeAlias(depName).equals(packageName) || importPath.equals(packageName)) {
                    addImportDirective(result, importedPaths, importPath, packageName);
                }
            });
        } else {
            forEachProjectHubDir(ctx, (dir, importPath) -> {
                var name = dir.project != null ? dir.project.name : dir.name;
                if (computeAlias(name).equals(packageName) || importPath.equals(packageName)) {
                    addImportDirective(result, importedPaths, importPath, packageName);
                }
            });
        }
        return new ArrayList<>(result);
    }

    private static void addImportDirective(Set<String> result, Set<String> importedPaths,
                                           String importPath, String alias) {
        if (!importedPaths.contains(importPath)) {
            result.add(createImportAction(importPath, alias).directive());
        }
    }

    private static Set<String> collectImportedPaths(AcslContext ctx) {
        return ctx.thisFile.getImports().stream()
                .map(imp -> String.join("/", imp.path))
                .collect(Collectors.toCollection(HashSet::new));
    }

    private static String computeAlias(String pkgName) {
        // Names that are not valid identifiers are sanitized so they can serve as an alias and be
        // compared with typed text.
        return CslUtils.isSafeIdentifier(pkgName) ? pkgName : CslIdentifierSanitizer.sanitize(pkgName);
    }

    private static void collectBlocksFromDir(List<AcslCompletionItem> result, AcslContext ctx,
                                             OntoDirectory dir, String prefix, String importPath,
                                             TsHoverRuleCslImportedBlock.BlockContext blockContext,
                                             boolean inSqlContext,
                                             Set<String> addedPaths, Set<String> addedDirIds) {
        if (isCurrentPackage(ctx, dir)) return;
        // Each directory and each import path contributes at most once, even when reached by both
        // the scope walk and a dependency walk.
        if (!addedDirIds.add(dir.id)) return;
        if (!addedPaths.add(importPath)) return;
        // The typed prefix is always used as alias, so the inserted import matches what the user
        // already wrote.
        var action = createImportAction(ctx, importPath, prefix);
        var dirFiles = dir.files.stream().map(ctx::resolveFile).toList();
        TsCompletionRuleCslBlock.collectBlocksWithImport(result, dirFiles, true, blockContext, false, inSqlContext, ctx, action);
    }

    // --- Dependency import path resolution ---

    /**
     * Resolves a dependency to its root {@link OntoDirectory} list: by its {@code path}
     * when set, otherwise by name and version under the Project Hub root.
     */
    static List<OntoDirectory> resolveDependencyRoot(AcslContext ctx, OntoCslProject.ProjectDependency dep) {
        var result = new ArrayList<OntoDirectory>();
        // A dependency with a path resolves by path; one with neither path nor version resolves to
        // nothing.
        if (dep.path != null) {
            result.addAll(OntoCslUtils.findDir(ctx, dep));
        } else if (dep.version != null) {
            OntoCslUtils.findGlobalDir(ctx, result, ctx.ontoCslIndex.getProjectHubRoot(),
                    Arrays.asList(dep.decomposedName), dep.version);
        }
        return result;
    }

    /**
     * Invokes {@code visitor} with every importable directory reachable from the current
     * file project's dependency declarations, passing both the directory and its
     * slash-separated import path (dependency name followed by sub-folder names).
     */
    static void forEachDependencyDir(AcslContext ctx,
                                    BiConsumer<OntoDirectory, String> visitor) {
        var thisProject = ctx.thisFile.getProject();
        if (thisProject == null) return;
        for (var dep : thisProject.dependencies.values()) {
            for (var depRoot : resolveDependencyRoot(ctx, dep)) {
                if (isImportableDir(ctx, depRoot)) {
                    visitor.accept(depRoot, dep.name);
                }
                // Sub-folders are walked even when the dependency root itself has no files.
                walkSubDirs(ctx, ctx.ontoCslIndex, depRoot, dep.name, visitor);
            }
        }
    }

    /**
     * Invokes {@code visitor} with every importable directory reachable from the
     * Project Hub root, if there is one.
     */
    static void forEachProjectHubDir(AcslContext ctx,
                                    BiConsumer<OntoDirectory, String> visitor) {
        var phRoot = ctx.ontoCslIndex.getProjectHubRoot();
        if (phRoot == null) return;
        findProjectsRecursive(ctx, ctx.ontoCslIndex, phRoot, visitor);
    }

    /**
     * Walks the Project Hub tree and invokes {@code visitor} for each
     * importable project directory, passing the project name as import path.
     * When sibling directories hold several versions of the same project,
     * only the highest-version entry (compared as text) is visited.
     * Non-project directories are recursed into.
     */
    private static void findProjectsRecursive(AcslContext ctx, OntoCslIndex index, OntoDirectory dir,
                                             BiConsumer<OntoDirectory, String> visitor) {
        var projects = new ArrayList<OntoDirectory>();
        var nonProjects = new ArrayList<OntoDirectory>();
        for (var folderId : dir.folders) {
            var child = index.getDirectory(folderId);
            if (child.project != null) {
                projects.add(child);
            } else {
                nonProjects.add(child);
            }
        }
        var byProject = projects.stream()
                .collect(Collectors.groupingBy(p -> p.project.name));
        byProject.values().forEach(group -> {
            var latest = group.stream()
                    .max(Comparator.comparing(p -> p.project.version != null ? p.project.version : ""))
                    .orElseThrow();
            if (isImportableDir(ctx, latest)) {
                visitor.accept(latest, latest.project.name);
            }
            // Older versions are neither visited nor walked, so their sub-folders never appear.
            walkSubDirs(ctx, index, latest, latest.project.name, visitor);
        });
        for (var nonProj : nonProjects) {
            // Non-project folders are only descended into; the walk stops descending at projects
            // except via walkSubDirs.
            findProjectsRecursive(ctx, index, nonProj, visitor);
        }
    }

    private static void walkSubDirs(AcslContext ctx, OntoCslIndex index, OntoDirectory dir, String basePath,
                                    BiConsumer<OntoDirectory, String> visitor) {
        for (var folderId : dir.folders) {
            var child = index.getDirectory(folderId);
            // The child path is built from the visited project or dependency name, not the
            // directory's own path from its root.
            var childPath = basePath + "/" + child.name;
            if (isImportableDir(ctx, child)) {
                visitor.accept(child, childPath);
            }
            walkSubDirs(ctx, index, child, childPath, visitor);
        }
    }
}
