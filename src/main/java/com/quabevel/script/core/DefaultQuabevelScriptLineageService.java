/*
 * Builds a lineage graph of named code blocks for the current project and reports whether any
 * package uses :run_condition script metadata. The project is parsed, its symbols are resolved,
 * and a symbol-level call graph is built and validated. Cycles are rejected, macros are flattened,
 * the graph is filtered against the target and upstream package lists, and only named code blocks
 * are kept. Those blocks are then expanded into the Lineage node, package and project sets. The
 * run-condition check walks each package's script metadata, then recurses into imported user
 * packages, caching results by package id.
 */
package com.quabevel.script.core;

import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.common.utils.Digraph;
import com.quabevel.pro.common.utils.DigraphCycleDetector;
import com.quabevel.script.api.QuabevelScriptException;
import com.quabevel.script.api.QuabevelScriptLineageService;
import com.quabevel.script.api.Coordinates;
import com.quabevel.script.api.LanguageEnvironment;
import com.quabevel.script.api.Lineage;
import com.quabevel.script.api.NodeInspectorVisitor;
import com.quabevel.script.core.lang.QuabevelScriptLanguage;
import com.quabevel.script.core.lang.ast.Import;
import com.quabevel.script.core.lang.ast.ImportNodeVisitor;
import com.quabevel.script.core.lang.ast.Node;
import com.quabevel.script.core.lang.ast.Script;
import com.quabevel.script.core.lang.ast.ScriptMeta;
import com.quabevel.script.core.lang.ast.Visitable;
import com.quabevel.script.core.lang.ast.WithNameAndId;
import com.quabevel.script.core.lang.ast.declaration.BadDecl;
import com.quabevel.script.core.lang.ast.declaration.CodeBlock;
import com.quabevel.script.core.lang.ast.declaration.ConstBlock;
import com.quabevel.script.core.lang.ast.declaration.Macro;
import com.quabevel.script.core.lang.ast.declaration.NamedDecl;
import com.quabevel.script.core.lang.ast.declaration.TestCodeBlock;
import com.quabevel.script.core.lang.ast.expression.ArgumentExpr;
import com.quabevel.script.core.lang.ast.expression.CallCodeBlockExpr;
import com.quabevel.script.core.lang.ast.expression.QualidentExpr;
import com.quabevel.script.core.lang.runtime.ErrorPositionFactory;
import com.quabevel.script.core.lang.runtime.Evaluator;
import com.quabevel.script.core.lang.runtime.EvaluatorFactory;
import com.quabevel.script.core.lang.runtime.meta.block.BlockMetadataInspector;
import com.quabevel.script.core.lang.runtime.meta.block.publication.PublicationType;
import com.quabevel.script.core.lang.runtime.meta.script.ScriptMetadataInspector;
import com.quabevel.script.core.lang.symbol.Symbol;
import com.quabevel.script.core.lang.symbol.SymbolTable;
import com.quabevel.script.core.lang.symbol.SymbolTableResolver;
import com.quabevel.script.core.lang.symbol.SymbolTableTraverser;
import com.quabevel.script.core.lang.transform.Transformer;

import jakarta.inject.Inject;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiPredicate;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class DefaultQuabevelScriptLineageService implements QuabevelScriptLineageService {
    private final EvaluatorFactory evaluatorFactory;

    @Inject
    public DefaultQuabevelScriptLineageService(@SuppressWarnings("CdiInjectionPointsInspection") EvaluatorFactory evaluatorFactory) {
        this.evaluatorFactory = evaluatorFactory;
    }

    /**
     * Each call gets a fresh evaluator, which is used only to decide symbol runnability while the
     * graph is built. The collection order matters: packages are derived from the nodes' package
     * ids, and projects from those packages, so a project's target flag comes from its packages'
     * flags.
     */
    @Override
    public Lineage getProjectLineage(LanguageEnvironment environment,
                                     @Nullable List<TargetLineagePackage> targetPackages,
                                     @Nullable List<TargetLineagePackage> upstreamPackages,
                                     boolean failOnRunCondition) {
        var evaluator = evaluatorFactory.newEvaluator(environment);
        Digraph<CodeBlock> digraph = createDigraph(evaluator, environment, targetPackages, upstreamPackages, failOnRunCondition);

        Set<Lineage.LineageNode> lineageNodes = collectNodes(targetPackages, digraph);
        Set<Lineage.LineagePackage> lineagePackages = collectPackages(environment, targetPackages, lineageNodes);
        Set<Lineage.LineageProject> lineageProjects = collectProjects(environment, lineagePackages);

        // The exposed graph is keyed by code block id rather than by CodeBlock objects, matching
        // the ids stored in the lineage nodes.
        Lineage.LineageGraph lineageGraph = new Lineage.LineageGraph(digraph.map(WithNameAndId::id).neighbors());
        Lineage result = new Lineage(lineageProjects, lineagePackages, lineageNodes, lineageGraph);
        validateResult(targetPackages, result);
        return result;
    }

    /**
     * Parses the project the same way createDigraph does, but without building a symbol table or
     * evaluator. It only answers whether a run condition appears in any parsed package or in any
     * user package those packages import.
     */
    @Override
    public boolean isLineageRuntimeConfigMandatory(LanguageEnvironment env) {
        HashMap<String, com.quabevel.script.core.lang.ast.Package> parsedUserPackages = new HashMap<>();
        // The same parsedUserPackages map is given to both the import visitor and
        // parseCurrentProject, so imported user packages parsed during transformation are shared
        // with the project parse.
        QuabevelScriptLanguage lang = new QuabevelScriptLanguage(env,
                Transformer.create(env, new ImportNodeVisitor(new Digraph<>(), env, parsedUserPackages)));
        var packages = lang.parseCurrentProject(parsedUserPackages);
        return isRunConditionPresent(packages);
    }

    /**
     * This check runs only when a target list is given; a null list means the whole project, so an
     * empty result is allowed then. A non-null but empty target list always throws, because no
     * node can match an empty list.
     */
    private static void validateResult(@Nullable List<TargetLineagePackage> targetPackages, Lineage lineage) {
        if (targetPackages != null && lineage.nodes().stream().noneMatch(Lineage.LineageNode::isTarget)) {
            throw new QuabevelScriptException("The Lineage graph is empty for the given platform");
        }
    }

    /**
     * Runs the pipeline parse, run-condition check, symbol resolution, call-graph build, macro
     * flattening, connectivity filtering and named-block filtering. Each step works on the graph
     * returned by the step before it.
     */
    private static Digraph<CodeBlock> createDigraph(Evaluator evaluator, LanguageEnvironment env,
                                                    @Nullable List<TargetLineagePackage> targetPackages,
                                                    @Nullable List<TargetLineagePackage> upstreamPackages,
                                                    boolean failOnRunCondition) {
        HashMap<String, com.quabevel.script.core.lang.ast.Package> parsedUserPackages = new HashMap<>();
        QuabevelScriptLanguage lang = new QuabevelScriptLanguage(env,
                Transformer.create(env, new ImportNodeVisitor(new Digraph<>(), env, parsedUserPackages)));

        var packages = lang.parseCurrentProject(parsedUserPackages);
        // The run condition is checked before symbols are resolved, so a project that needs a
        // connection fails before any graph work is done.
        validateRunCondition(packages, failOnRunCondition);

        // Runnability is decided per symbol by the evaluator created for this call.
        SymbolTable symbolTable = SymbolTableResolver.forPackages(packages, s -> s.isRunnable(evaluator),
                env.stdLibrary, env.errorPositionFactory);
        Digraph<WithNameAndId> digraph = LineageGraphBuilder.forSymbolTable(symbolTable, targetPackages,
                env.errorPositionFactory);

        Digraph<WithNameAndId> withoutMacros = digraph.flatten(Macro.class::isInstance);
        // The predicate holds only for declarations matching both lists, and a null list matches
        // everything. When both lists are null, every declaration satisfies it.
        Digraph<WithNameAndId> withoutDisconnected = withoutMacros.filterDisconnected(d ->
                        isInAnyPackage(targetPackages, d) && isInAnyPackage(upstreamPackages, d));

        // Only non-anonymous CodeBlock instances survive, which is why the cast in the next step
        // cannot fail.
        Digraph<WithNameAndId> onlyNamedCodeBlocks = withoutDisconnected
                .filter(d -> d instanceof CodeBlock cb && !cb.isAnonymous());
        return onlyNamedCodeBlocks.map(CodeBlock.class::cast);
    }

    private static void validateRunCondition(List<com.quabevel.script.core.lang.ast.Package> packages,
                                             boolean failOnRunCondition) {
        if (failOnRunCondition && isRunConditionPresent(packages)) {
            throw new QuabevelScriptException("Connection should be specified when :run_condition is used");
        }
    }

    /**
     * A block without a publication type is labelled "src". The target flag applies the full
     * package, source and block filters to each block.
     */
    private static Set<Lineage.LineageNode> collectNodes(@Nullable List<TargetLineagePackage> targetPackages,
                                                         Digraph<CodeBlock> graph) {
        return graph.nodes().stream()
                .map(cb -> new Lineage.LineageNode(cb.id(), cb.getSourceCode().packageId(),
                        BlockMetadataInspector.inspectPublicationType(cb).map(PublicationType::getName).orElse("src"),
                        cb.getType().getValue(), cb.fqn(), cb.position(), isTargetBlock(targetPackages, cb)))
                .collect(Collectors.toSet());
    }

    /**
     * A null target list marks no block as a target, unlike isInAnyPackage, where null matches
     * everything.
     */
    private static boolean isTargetBlock(@Nullable List<TargetLineagePackage> targetPackages, CodeBlock cb) {
        return targetPackages != null && matchDecl(targetPackages, cb);
    }

    /**
     * Package ids are de-duplicated first. Ids that the package system cannot resolve are dropped
     * through Optional.stream. A package is marked as a target when its id equals any target
     * package id, regardless of that target's source or block filters. The target list may be null
     * here despite the missing annotation, and that case is checked.
     */
    private static Set<Lineage.LineagePackage> collectPackages(LanguageEnvironment environment,
                                                               List<TargetLineagePackage> targetPackages,
                                                               Set<Lineage.LineageNode> lineageNodes) {
        return lineageNodes.stream().map(Lineage.LineageNode::packageId).distinct()
                .flatMap(packageId -> environment.packageSystem.packageById(packageId)
                        .map(p -> new Lineage.LineagePackage(p.id(), p.projectId(), p.name(), p.path(),
                                targetPackages != null && targetPackages.stream().anyMatch(tp -> p.id().equals(tp.id()))))
                        .stream())
                .collect(Collectors.toSet());
    }

    /**
     * Packages with a null project id are skipped, as are project ids the package system cannot
     * resolve. A project is marked as a target if any of its lineage packages is a target.
     */
    private static Set<Lineage.LineageProject> collectProjects(LanguageEnvironment environment, Set<Lineage.LineagePackage> lineagePackages) {
        return lineagePackages.stream().map(Lineage.LineagePackage::projectId).distinct()
                .flatMap(projectId -> {
                    if (projectId != null) {
                        return environment.packageSystem.projectById(projectId)
                            .map(p -> new Lineage.LineageProject(p.id(), p.name(), p.description(), p.version(),
                                    lineagePackages.stream().filter(lp -> Objects.equals(lp.projectId(), p.id()))
                                            .anyMatch(Lineage.LineagePackage::isTarget)))
                            .stream();
                    } else return Stream.empty();
                })
                .collect(Collectors.toSet());
    }

    /**
     * A null list means no restriction, so every declaration passes.
     */
    private static boolean isInAnyPackage(@Nullable List<TargetLineagePackage> packs, WithNameAndId d) {
        return packs == null || matchDecl(packs, d);
    }

    /**
     * The package id must match first. After that, a missing filter counts as passing: with a
     * source filter and a null block filter, only the source filter decides.
     */
    private static boolean matchDecl(@Nonnull List<TargetLineagePackage> packs, WithNameAndId d) {
        return packs.stream().anyMatch(tp -> {
            if (!d.getSourceCode().packageId().equals(tp.id())) {
                return false;
            }

            Predicate<String> sourceFilter = tp.sourceFilter();
            BiPredicate<String, Coordinates> blockFilter = tp.blockFilter();
            return (sourceFilter == null || sourceFilter.test(d.getSourceCode().id()))
                    && (blockFilter == null || blockFilter.test(d.getSourceCode().id(), d.getCoordinates()));
        });
    }

    private static final class LineageGraphBuilder {
        /**
         * The traversal creates one SymbolVisitor per symbol, and each visitor records call edges
         * into the shared symbolGraph. Validation runs on the full symbol graph. Non-declaration
         * symbols are then removed, and cycles are checked only on the remaining declaration
         * graph.
         */
        public static Digraph<WithNameAndId> forSymbolTable(SymbolTable symbolTable,
                                                            List<TargetLineagePackage> targetPackages,
                                                            ErrorPositionFactory errorPositionFactory) {
            Digraph<Symbol> symbolGraph = new Digraph<>();
            SymbolTableTraverser.traverse(symbolTable, s -> new SymbolVisitor(s, symbolGraph, errorPositionFactory));
            validateSymbolGraph(symbolGraph, targetPackages, errorPositionFactory);

            Digraph<WithNameAndId> declGraph = symbolGraph.filter(s -> s.node() instanceof WithNameAndId)
                    .map(s -> (WithNameAndId) s.node());

            checkCycle(declGraph, errorPositionFactory);
            return declGraph;
        }

        /**
         * Every symbol in the graph whose node is visitable is checked with a
         * ValidatingGraphVisitor bound to that symbol, so references are resolved in that symbol's
         * own scope.
         */
        private static void validateSymbolGraph(Digraph<Symbol> digraph,
                                                List<TargetLineagePackage> targetPackages,
                                                ErrorPositionFactory errorPositionFactory) {
            for (Symbol s : digraph.nodes()) {
                if (s.node() instanceof Visitable v) {
                    v.visit(new ValidatingGraphVisitor(s, targetPackages, errorPositionFactory));
                }
            }
        }

        /**
         * The error message lists the cycle's names joined as "(a -> b -> a)" style text. It is
         * positioned at the first declaration the detector returns.
         */
        private static void checkCycle(Digraph<WithNameAndId> digraph, ErrorPositionFactory errorPositionFactory) {
            var digraphCycleDetector = new DigraphCycleDetector<>(digraph);
            if (digraphCycleDetector.hasCycle()) {
                Collection<WithNameAndId> cycle = digraphCycleDetector.cycle();
                throw QuabevelScriptException.recursionIsNotAllowed(cycle.stream().map(WithNameAndId::name)
                                .collect(Collectors.joining(" -> ", "(", ")")),
                        errorPositionFactory.forNode(cycle.iterator().next()));
            }
        }

        /**
         * Only code blocks, test code blocks and macros act as edge sources. Each adds its own
         * symbol to the graph and then scans its body for calls.
         */
        private record SymbolVisitor(Symbol symbol, Digraph<Symbol> digraph,
                                     ErrorPositionFactory errorPositionFactory) implements NodeInspectorVisitor {
            @Override
            public CodeBlock visitCodeBlock(CodeBlock node) {
                return visitNamedDecl(NodeInspectorVisitor.super.visitCodeBlock(node));
            }

            @Override
            public TestCodeBlock visitTestCodeBlock(TestCodeBlock node) {
                return visitNamedDecl(NodeInspectorVisitor.super.visitTestCodeBlock(node));
            }

            @Override
            public Macro visitMacro(Macro node) {
                return visitNamedDecl(NodeInspectorVisitor.super.visitMacro(node));
            }

            private <D extends NamedDecl> D visitNamedDecl(D namedDecl) {
                // Adding the symbol up front keeps declarations that call nothing in the graph as
                // isolated nodes.
                digraph.add(symbol);
                namedDecl.visit(new CallCodeBlockExprVisitor(symbol, digraph, errorPositionFactory));
                return namedDecl;
            }
        }

        /**
         * Resolves each call in the calling symbol's scope and adds a caller-to-callee edge. A
         * name that does not resolve adds no edge here; ValidatingGraphVisitor is the one that
         * raises the undefined-reference error.
         */
        private record CallCodeBlockExprVisitor(Symbol parent, Digraph<Symbol> digraph,
                                                ErrorPositionFactory errorPositionFactory) implements NodeInspectorVisitor {
            @Override
            public CallCodeBlockExpr visitCallCodeBlockExpr(final CallCodeBlockExpr node) {
                CallCodeBlockExpr expr = NodeInspectorVisitor.super.visitCallCodeBlockExpr(node);

                QualidentExpr qualidentExpr = expr.getQualident();
                String refQualifier = qualidentExpr.getQualifier() != null ? qualidentExpr.getQualifier().getValue() : null;
                String refName = qualidentExpr.getName().getValue();

                parent.scope().lookup(refQualifier, refName)
                        .ifPresent(s -> digraph.add(parent, s));

                return expr;
            }

            /**
             * Each argument is visited with this same visitor, so calls nested inside call
             * arguments also produce edges.
             */
            @Override
            public List<ArgumentExpr> visitCallCodeBlockExprArguments(final List<ArgumentExpr> arguments) {
                var args = NodeInspectorVisitor.super.visitCallCodeBlockExprArguments(arguments);
                for (var a : args) {
                    a.visit(this);
                }
                return args;
            }
        }
    }

    /**
     * Rejects lineage requests aimed at declarations that cannot be lineage roots: const blocks,
     * test blocks, macros, implicit or anonymous code blocks, and bad declarations. It also fails
     * on any call that is unresolved or points at a bad declaration, whether or not that call is
     * targeted.
     */
    private record ValidatingGraphVisitor(Symbol symbol,
                                          List<TargetLineagePackage> targetPackages,
                                          ErrorPositionFactory errorPositionFactory) implements NodeInspectorVisitor {
        @Override
        public ConstBlock visitConstBlock(final ConstBlock node) {
            if (isSpecificallyTargeted(node)) {
                throw new QuabevelScriptException("Lineage cannot be built for const blocks", errorPositionFactory.forNode(node));
            }
            return NodeInspectorVisitor.super.visitConstBlock(node);
        }

        @Override
        public CodeBlock visitCodeBlock(CodeBlock node) {
            if (isSpecificallyTargeted(node) && (node.isImplicit() || node.isAnonymous())) {
                throw new QuabevelScriptException("Lineage cannot be built for implicit or anonymous code blocks",
                        errorPositionFactory.forNode(node));
            }
            return NodeInspectorVisitor.super.visitCodeBlock(node);
        }

        @Override
        public TestCodeBlock visitTestCodeBlock(TestCodeBlock node) {
            if (isSpecificallyTargeted(node)) {
                throw new QuabevelScriptException("Lineage cannot be built for test blocks", errorPositionFactory.forNode(node));
            }
            return NodeInspectorVisitor.super.visitTestCodeBlock(node);
        }

        @Override
        public Macro visitMacro(Macro node) {
            if (isSpecificallyTargeted(node)) {
                throw new QuabevelScriptException("Lineage cannot be built for macro blocks", errorPositionFactory.forNode(node));
            }
            return NodeInspectorVisitor.super.visitMacro(node);
        }

        @Override
        public BadDecl visitBadDecl(final BadDecl bad) {
            if (isSpecificallyTargeted(bad)) {
                throw badException(bad);
            }
            return NodeInspectorVisitor.super.visitBadDecl(bad);
        }

        @Override
        public CallCodeBlockExpr visitCallCodeBlockExpr(final CallCodeBlockExpr node) {
            CallCodeBlockExpr expr = NodeInspectorVisitor.super.visitCallCodeBlockExpr(node);

            QualidentExpr qualidentExpr = expr.getQualident();
            String refQualifier = qualidentExpr.getQualifier() != null ? qualidentExpr.getQualifier().getValue() : null;
            String refName = qualidentExpr.getName().getValue();

            // A reference that resolves to a BadDecl rethrows that declaration's error. A
            // reference that does not resolve at all raises undefinedReference, naming the
            // qualifier and name joined with a dot when the qualifier is not blank.
            symbol.scope().lookup(refQualifier, refName).ifPresentOrElse(s -> {
                Object nodeValue = s.node();
                if (nodeValue instanceof BadDecl bad) {
                    throw badException(bad);
                }
            }, () -> {
                throw QuabevelScriptException.undefinedReference(CommonStringUtils.joinIfNotBlank(".", refQualifier, refName),
                        errorPositionFactory.forNode(qualidentExpr));
            });

            return expr;
        }

        /**
         * Keeps the bad declaration's original exception as the cause and reuses its message,
         * positioned at the declaration.
         */
        private QuabevelScriptException badException(BadDecl bad) {
            return new QuabevelScriptException(bad.getException().getMessage(), bad.getException(), errorPositionFactory.forNode(bad));
        }

        /**
         * Arguments are walked with this visitor so that calls inside arguments are validated too.
         */
        @Override
        public List<ArgumentExpr> visitCallCodeBlockExprArguments(final List<ArgumentExpr> arguments) {
            var args = NodeInspectorVisitor.super.visitCallCodeBlockExprArguments(arguments);
            for (var a : args) {
                a.visit(this);
            }
            return args;
        }

        /**
         * Stricter than matchDecl: a node counts as specifically targeted only when its target
         * package has both a source filter and a block filter, and both pass. A target given only
         * by package id, with both filters null, never triggers these errors.
         */
        private boolean isSpecificallyTargeted(Node node) {
            if (targetPackages == null) {
                return false;
            }

            return targetPackages.stream().anyMatch(tp -> {
                if (!node.getSourceCode().packageId().equals(tp.id())) {
                    return false;
                }

                Predicate<String> sourceFilter = tp.sourceFilter();
                BiPredicate<String, Coordinates> blockFilter = tp.blockFilter();

                if (sourceFilter != null && blockFilter != null) {
                    return sourceFilter.test(node.getSourceCode().id())
                            && blockFilter.test(node.getSourceCode().id(), node.getCoordinates());
                }

                return false;
            });
        }

    }

    private static boolean isRunConditionPresent(List<com.quabevel.script.core.lang.ast.Package> packages) {
        return isRunConditionPresent(packages, new ConcurrentHashMap<>());
    }

    /**
     * Inspects the current level of packages, then recurses into the user packages imported by
     * their scripts' valid imports. For example, if A imports B and only B has a run condition,
     * A's check is false, and the recursive call on [B] returns true. An empty list ends the
     * recursion. The cache keeps a package from being inspected again once it has been seen.
     */
    private static boolean isRunConditionPresent(List<com.quabevel.script.core.lang.ast.Package> packages,
                                                 Map<String, Boolean> cache) {
        if (packages.isEmpty()) {
            return false;
        }

        return packages.stream()
                .anyMatch(p -> cache.computeIfAbsent(p.getPackageId(), k -> PackageRunConditionInspector.inspect(p)))
                ||
                isRunConditionPresent(packages.stream()
                        .flatMap(p -> p.getScripts().stream()
                                .flatMap(s -> s.getValidImports().stream()
                                        .map(Import::getUserPackage)
                                        .filter(Objects::nonNull)))
                        .toList(), cache)
                ;
    }

    /**
     * Holds a mutable flag, so inspect creates a new instance for each package rather than sharing
     * one.
     */
    private static class PackageRunConditionInspector implements NodeInspectorVisitor {
        private boolean runConditionPresent;

        private static boolean inspect(com.quabevel.script.core.lang.ast.Package p) {
            var inspector = new PackageRunConditionInspector();
            p.visit(inspector);
            return inspector.runConditionPresent;
        }

        /**
         * Only script metadata is visited, and the script body is not walked, so a run condition
         * is detected solely from metadata.
         */
        @Override
        public Script visitScript(Script script) {
            if (script.getMeta() != null) {
                script.getMeta().visit(this);
            }

            return script;
        }

        @Override
        public ScriptMeta visitScriptMeta(ScriptMeta meta) {
            if (ScriptMetadataInspector.runConditionPresent(meta)) {
                runConditionPresent = true;
            }

            return meta;
        }
    }
}
