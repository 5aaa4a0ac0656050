/*
 * Supplies completion items for one path component inside an import directive. getOptions takes
 * the components typed before the cursor's component; with none it offers root choices (the
 * current project, its dependencies and workspace entries), otherwise the sub-folders of the
 * directories that typed prefix resolves to. Every returned item gets the same replace-from
 * position, derived from the source text and cursor. Names are quote-escaped because components
 * are written inside double quotes, and folder lists put projects before plain folders, each group
 * compared case-insensitively.
 */
package com.cynerix.treesitter.lab.autocomplete.csl;

import com.cynerix.treesitter.csl.CslNode;
import com.cynerix.treesitter.lab.autocomplete.AcslCompletionItem;
import com.cynerix.treesitter.lab.autocomplete.AcslContext;
import com.cynerix.treesitter.lab.autocomplete.AcslRule;
import com.cynerix.treesitter.lab.autocomplete.TreeNavigator;
import com.cynerix.treesitter.lab.hover.TsHoverRuleCslImport;
import com.cynerix.treesitter.lab.ontology.OntoCslHoverUtils;
import com.cynerix.treesitter.lab.ontology.OntoCslUtils;
import com.cynerix.treesitter.lab.ontology.OntoDirectory;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Autocompletion within csl_ImportPathComponent nodes.
 */
public class TsCompletionRuleCslImport implements AcslRule {

    /**
     * Projects (kind PROJECT) before other items, each group alphabetically.
     */
    private static final Comparator<AcslCompletionItem> PROJECTS_FIRST =
            Comparator.<AcslCompletionItem>comparingInt(i -> i.kind() != AcslCompletionItem.Kind.PROJECT ? 1 : 0)
                    .thenComparing(AcslCompletionItem::insertText, String.CASE_INSENSITIVE_ORDER);

    /**
     * Returns null for any node other than an import path component so other rules can handle it;
     * otherwise returns a list, which may be empty.
     */
    @Override
    public List<AcslCompletionItem> getOptions(AcslContext ctx, CslNode node, int pos) {
        if (!node.isType("csl_ImportPathComponent")) {
            return null;
        }
        // Computed once and applied to every item, whichever branch produced the list.
        var replaceFrom = AcslCompletionItem.computeImportReplaceFrom(ctx.src, pos);
        // Gathers all sibling path components of the enclosing import, including the one under the
        // cursor.
        List<CslNode> pathNodes = TreeNavigator.collect(node.getParent(),
                TreeNavigator.Words.childOfType("csl_ImportPathComponent"));
        // Keeps only the components before the cursor's node: for components a, b, c with the
        // cursor on c the prefix is [a, b]; on the first component the list is empty, which
        // selects topOptions.
        pathNodes = pathNodes.subList(0, pathNodes.indexOf(node));
        return withReplaceFrom(pathNodes.isEmpty()
                ? topOptions(ctx)
                : nestedOptions(ctx, pathNodes), replaceFrom);
    }

    /**
     * Options for the first (root) component: the current project, its dependencies,
     * and the workspaces (or personal workspace folders).
     */
    private static List<AcslCompletionItem> topOptions(AcslContext ctx) {
        // Three buckets are filled separately and joined at the end, so the order is always this
        // project, then dependencies, then workspace entries.
        List<AcslCompletionItem> options = new ArrayList<>();
        List<AcslCompletionItem> deps = new ArrayList<>();
        List<AcslCompletionItem> workspaces = new ArrayList<>();
        String thisProjectName = null;

        if (ctx.thisFile.getProject() != null) {
            thisProjectName = ctx.thisFile.getProject().name;
            var thisProjectDir = ctx.thisFile.getProject().directory;
            options.add(new AcslCompletionItem(thisProjectName, AcslCompletionItem.Kind.PROJECT, "This project")
                    .withDocumentation(OntoCslHoverUtils.compileHover(ctx, thisProjectDir)));
        }

        // A team index offers the three workspace roots as fixed entries documented by the
        // import-path hover; the Project Hub projects are added only when the file is outside a
        // project.
        if (ctx.ontoCslIndex.isTeam()) {
            workspaces.add(new AcslCompletionItem("@Personal", AcslCompletionItem.Kind.PERSONAL_WORKSPACE,
                    "Personal workspace")
                    .withDocumentation(TsHoverRuleCslImport.hoverForImportPath(ctx, List.of("@Personal"))));
            workspaces.add(new AcslCompletionItem("@Shared", AcslCompletionItem.Kind.SHARED_WORKSPACE,
                    "Shared workspace")
                    .withDocumentation(TsHoverRuleCslImport.hoverForImportPath(ctx, List.of("@Shared"))));
            workspaces.add(new AcslCompletionItem("@Legacy", AcslCompletionItem.Kind.LEGACY_WORKSPACE,
                    "Legacy (deprecated) workspace")
                    .withDocumentation(TsHoverRuleCslImport.hoverForImportPath(ctx, List.of("@Legacy"))));
            if (ctx.thisFile.getProject() == null) {
                workspaces.addAll(toOptionsProjectHub(ctx, ctx.ontoCslIndex.getProjectHubRoot(), "Project hub"));
            }
        } else {
            // A non-team index has no workspace entries; the personal root's sub-folders are
            // offered directly instead.
            workspaces.addAll(toOptions(ctx, ctx.ontoCslIndex.getPersonalRoot(), "Personal workspace"));
        }

        if (ctx.thisFile.getProject() != null) {
            // Dependencies are sorted by insert text among themselves and never mixed with the
            // workspace entries.
            deps.addAll(ctx.thisFile.getProject().dependencies
                    .values().stream()
                    .map(d -> {
                        // Escape embedded double quotes before inserting into the
                        // quoted path component: a repo name like a"b would otherwise
                        // break out of the quotes in the resulting import statement.
                        var item = new AcslCompletionItem(d.name.replace("\"", "\\\""),
                                AcslCompletionItem.Kind.PROJECT, "Project dependency");
                        List<OntoDirectory> resolved;
                        // A dependency with an explicit path resolves through findDir, any other
                        // by its decomposed name.
                        if (d.path != null) {
                            resolved = OntoCslUtils.findDir(ctx, d);
                        } else {
                            // Regular dependency - resolved by its decomposed name.
                            resolved = OntoCslUtils.resolveImports(ctx, List.of(d.decomposedName));
                        }
                        // Only the first resolved directory feeds the documentation; an unresolved
                        // dependency is still offered, just without documentation.
                        if (!resolved.isEmpty()) {
                            item = item.withDocumentation(OntoCslHoverUtils.compileHover(ctx, resolved.getFirst()));
                        }
                        return item;
                    })
                    .sorted(Comparator.comparing(AcslCompletionItem::insertText, String.CASE_INSENSITIVE_ORDER))
                    .toList());
        }

        // The current project already appears as a leading "This project" entry;
        // drop its duplicate from the list.
        if (thisProjectName != null) {
            // Copied into a final local so the removeIf lambda can capture it.
            final var tpn = thisProjectName;
            // Removes workspace entries whose insert text equals the project name, which already
            // leads the list.
            workspaces.removeIf(item -> item.insertText().equals(tpn));
        }

        options.addAll(deps);
        options.addAll(workspaces);
        return options;
    }

    /**
     * Options for a nested component: the sub-folders of the directories the already-typed
     * prefix resolves to. Standard-library prefixes complete to nothing.
     */
    private static List<AcslCompletionItem> nestedOptions(AcslContext ctx, List<CslNode> pathNodes) {
        // translateEscapes reverses the quote escaping applied on insertion, so a typed component
        // a\"b is matched as the folder name a"b.
        var path = pathNodes
                .stream()
                .map(p -> CslNode.getText(p, ctx.src).translateEscapes())
                .toList();
        // Standard-library prefixes return an empty list rather than null, so no other rule is
        // consulted for them.
        if (OntoCslUtils.isStdImport(path)) {
            // No directory browsing for standard library (no programmatic vfs)
            return List.of();
        }
        // The prefix can resolve to several directories; toOptions flattens the sub-folders of all
        // of them, so a name shared by two of them appears twice.
        var options = OntoCslUtils.resolveImports(ctx, path);
        return toOptions(ctx, options);
    }

    private static List<AcslCompletionItem> withReplaceFrom(List<AcslCompletionItem> items, int replaceFrom) {
        // Returns new items with the replace-from position set, leaving the input list unchanged.
        return items.stream().map(x -> x.withReplaceFrom(replaceFrom)).toList();
    }

    /**
     * Each item's detail text is built per directory by compilePlainForDir, unlike the overload
     * below, which uses one fixed description for all.
     */
    private static List<AcslCompletionItem> toOptions(AcslContext ctx, List<OntoDirectory> options) {
        // Escape embedded double quotes: import directives use quoted path components.
        // See note at the equivalent site for dependencies.
        return options.stream()
                .flatMap(o -> o.folders.stream().map(f -> ctx.ontoCslIndex.getDirectory(f)))
                .map(d -> new AcslCompletionItem(d.name.replace("\"", "\\\""), completionKind(d),
                        OntoCslHoverUtils.compilePlainForDir(ctx, d))
                        .withDocumentation(OntoCslHoverUtils.compileHover(ctx, d)))
                .sorted(PROJECTS_FIRST)
                .toList();
    }

    /**
     * Lists the immediate sub-folders of a single directory, all labelled with the given
     * description.
     */
    private static List<AcslCompletionItem> toOptions(AcslContext ctx, OntoDirectory dir, String description) {
        return dir.folders.stream()
                .map(f -> ctx.ontoCslIndex.getDirectory(f))
                .map(d -> new AcslCompletionItem(d.name.replace("\"", "\\\""), completionKind(d), description)
                        .withDocumentation(OntoCslHoverUtils.compileHover(ctx, d)))
                .sorted(PROJECTS_FIRST)
                .toList();
    }

    /**
     * Lists only the project directories directly under the project-hub root; offers each project once by name.
     */
    private static List<AcslCompletionItem> toOptionsProjectHub(AcslContext ctx, OntoDirectory dir,
                                                                String description) {
        // Keyed by the escaped project name with putIfAbsent, so the first directory met for a
        // name wins: two version folders of one project yield one item documented from whichever
        // comes first in folders.
        var seen = new LinkedHashMap<String, OntoDirectory>();
        // Folders without project metadata are skipped, and nothing below the first level is
        // examined.
        dir.folders.stream()
                .map(f -> ctx.ontoCslIndex.getDirectory(f))
                .filter(d -> d.project != null)
                .forEach(d -> seen.putIfAbsent(d.project.name.replace("\"", "\\\""), d));
        // Sorted purely by name; every item here is a project, so no project-first ordering is
        // needed.
        return seen.entrySet().stream()
                .map(e -> new AcslCompletionItem(e.getKey(), AcslCompletionItem.Kind.PROJECT, description)
                        .withDocumentation(OntoCslHoverUtils.compileHover(ctx, e.getValue())))
                .sorted(Comparator.comparing(AcslCompletionItem::insertText, String.CASE_INSENSITIVE_ORDER))
                .toList();
    }

    /**
     * Directories with project metadata become PROJECT items, which PROJECTS_FIRST ranks ahead of
     * FOLDER items.
     */
    private static AcslCompletionItem.Kind completionKind(OntoDirectory d) {
        return d.project == null ? AcslCompletionItem.Kind.FOLDER : AcslCompletionItem.Kind.PROJECT;
    }
}
