/*
 * Runs script packages and holds the state shared across one run: registered packages by id,
 * per-package symbol tables and block graphs that are built lazily and cached, a stack of
 * evaluation sources, and a runtime context. packageById finds a package only after it has gone
 * through eval on this evaluator or on one sharing its map. The with methods return copies that
 * share every cache and the source stack with the original. fork instead copies the maps and the
 * stack and forks the monitoring service and runtime context, so changes made through the copy
 * stay apart from the original.
 */
package com.quabevel.script.core.lang.runtime;

import com.quabevel.pro.common.utils.Digraph;
import com.quabevel.pro.common.utils.NoThrowsAutoClosable;
import com.quabevel.script.api.QuabevelScriptException;
import com.quabevel.script.api.LanguageEnvironment;
import com.quabevel.script.api.execution.publication.PublicationExecutionOpts;
import com.quabevel.script.api.monitoring.ExecutionMonitoringService;
import com.quabevel.script.core.lang.Scope;
import com.quabevel.script.core.lang.ast.Evaluable;
import com.quabevel.script.core.lang.ast.Package;
import com.quabevel.script.core.lang.runtime.meta.block.publication.GlobalPublicationConfigResolver;
import com.quabevel.script.core.lang.symbol.SymbolTable;
import com.quabevel.script.core.lang.symbol.SymbolTableResolver;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.function.Predicate;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class DefaultEvaluator implements Evaluator {
  private final LanguageEnvironment environment;
  private final ExecutionMonitoringService monitoringService;
  private final GlobalPublicationConfigResolver publicationConfigResolver;
  private final PublicationExecutionOpts publicationOpts;
  /**
   * Stack of sources currently evaluating. evalFrom pushes and its closer pops, so the top is
   * always the innermost source.
   */
  protected final Deque<EvalSource> evalSources;
  protected final RuntimeContext runtimeContext;
  protected final Map<String, Package> packages;
  protected final Map<Package, Digraph<String>> packageBlockGraphs;
  protected final Map<Package, SymbolTable> packageSymbolTables;

  public DefaultEvaluator(
      final LanguageEnvironment environment,
      final ExecutionMonitoringService monitoringService,
      final GlobalPublicationConfigResolver publicationConfigResolver,
      final PublicationExecutionOpts publicationOpts) {
    this.environment = environment;
    this.monitoringService = monitoringService;
    this.publicationConfigResolver = publicationConfigResolver;
    this.publicationOpts = publicationOpts;
    this.evalSources = new ArrayDeque<>();
    this.packages = new ConcurrentHashMap<>();
    this.packageBlockGraphs = new ConcurrentHashMap<>();
    this.packageSymbolTables = new ConcurrentHashMap<>();
    this.runtimeContext = new RuntimeContext();
  }

  protected DefaultEvaluator(final LanguageEnvironment environment,
                             final ExecutionMonitoringService monitoringService,
                             final GlobalPublicationConfigResolver publicationConfigResolver,
                             final PublicationExecutionOpts publicationOpts,
                             final Deque<EvalSource> evalSources,
                             final RuntimeContext runtimeContext,
                             final Map<String, Package> packages,
                             final Map<Package, Digraph<String>> packageBlockGraphs,
                             final Map<Package, SymbolTable> packageSymbolTables) {
    this.environment = environment;
    this.monitoringService = monitoringService;
    this.publicationConfigResolver = publicationConfigResolver;
    this.publicationOpts = publicationOpts;
    this.evalSources = evalSources;
    this.runtimeContext = runtimeContext;
    this.packages = packages;
    this.packageBlockGraphs = packageBlockGraphs;
    this.packageSymbolTables = packageSymbolTables;
  }

  @Override
  public Evaluator withEnvironment(LanguageEnvironment environment) {
    // The new evaluator shares all state with this one, including the source stack, so a push made
    // through either one is seen by both.
    return new DefaultEvaluator(environment, monitoringService,
        publicationConfigResolver, publicationOpts,
        evalSources, runtimeContext, packages, packageBlockGraphs, packageSymbolTables);
  }

  @Override
  public Evaluator withMonitoringService(ExecutionMonitoringService monitoringService) {
    return new DefaultEvaluator(this.environment, monitoringService,
                                this.publicationConfigResolver, this.publicationOpts,
                                this.evalSources, this.runtimeContext, this.packages,
                                this.packageBlockGraphs, this.packageSymbolTables);
  }

  @SuppressWarnings("OptionalGetWithoutIsPresent")
  @Override
  public Package packageCurrent() {
    // Looks up the environment's current package by id; get() throws NoSuchElementException if
    // that package was never passed to eval.
    return packageById(environment().packageSystem.currentPackage().id()).get();
  }

  @Override
  public Optional<Package> packageById(final String id) {
    return Optional.ofNullable(packages.get(id));
  }

  @Override
  public Digraph<String> blockGraphByPackage(final Package pack) {
    // Built on first request from the package's cached symbol table, then kept for later calls on
    // this evaluator and on every evaluator sharing the map.
    return packageBlockGraphs.computeIfAbsent(pack, p -> CodeBlockGraphBuilder.forSymbolTable(this.symbolTableByPackage(p), errorPositionFactory()));
  }

  @Override
  public List<Evaluable> computeNodesToEval(final Package pack) {
    var symbolTable = symbolTableByPackage(pack);
    // The symbol table is cached, but the planner and its list are built anew on each call.
    return new EvalPlanner(pack, symbolTable, errorPositionFactory()).computeNodesToEval();
  }

  @Override
  public void eval(Package pack, Scope scope) {
    // Registration comes before evaluation so that code run during pack.eval can look this package
    // up by id.
    packages.put(pack.getPackageId(), pack);
    pack.eval(this, scope);
  }


  @Override
  public NoThrowsAutoClosable evalFrom(EvalSource source) {
    evalSources.push(source);
    // Closers must run in reverse order of their calls: closing while another source sits on top
    // throws instead of popping and leaves the stack unchanged.
    return () -> {
      if (evalSources.peek() != source) {
        throw new QuabevelScriptException("Unexpected eval source.");
      }
      evalSources.pop();
    };
  }

  @Override
  public boolean isCurrentEvalSource(final EvalSource... sources) {
    // Matches by identity rather than equals; with no arguments the result is false.
    return isCurrentEvalSource(source -> Arrays.stream(sources).anyMatch(s -> s == source));
  }

  @Override
  public boolean isCurrentEvalSource(final Predicate<EvalSource> source) {
    EvalSource curr = evalSources.peek();
    // An empty stack gives false, whatever the predicate.
    return curr != null && source.test(curr);
  }

  @Override
  public LanguageEnvironment environment() {
    return environment;
  }

  @Override
  public ExecutionMonitoringService monitoringService() {
    return monitoringService;
  }

  @Override
  public GlobalPublicationConfigResolver publicationConfigResolver() {
    return publicationConfigResolver;
  }

  @Override
  public PublicationExecutionOpts publicationOpts() {
    return publicationOpts;
  }

  @Override
  public RuntimeContext runtimeContext() {
    return runtimeContext;
  }

  @Override
  public Evaluator fork() {
    // The copies are shallow: the new maps and stack hold the same packages, graphs, tables and
    // sources, but later additions on one side do not reach the other.
    return new DefaultEvaluator(environment,
                                monitoringService.fork(),
                                publicationConfigResolver,
                                publicationOpts,
                                new ArrayDeque<>(evalSources),
                                runtimeContext.fork(),
                                new ConcurrentHashMap<>(packages),
                                new ConcurrentHashMap<>(packageBlockGraphs),
                                new ConcurrentHashMap<>(packageSymbolTables));
  }

  @Override
  public ExecutorService getExecutorService(String name, int parallelismValue) {
    // Calls the environment's factory each time; nothing here caches the returned service.
    return this.environment.executorServiceFactory.apply(name, parallelismValue);
  }

  private SymbolTable symbolTableByPackage(final Package pack) {
    // The runnable filter is handed this evaluator, so which symbols count as runnable can depend
    // on its state, yet the table is cached on first use and never recomputed for that package.
    return packageSymbolTables.computeIfAbsent(pack, p -> SymbolTableResolver.forPackage(
        p,
        s -> s.isRunnable(this),
        environment().stdLibrary,
        errorPositionFactory()));
  }

  public DefaultEvaluator withPublicationOpts(final PublicationExecutionOpts publicationOpts) {
    // Compares by reference: passing the same options object returns this evaluator unchanged,
    // otherwise the copy shares all state as withEnvironment does.
    return this.publicationOpts == publicationOpts
        ? this
        : new DefaultEvaluator(environment,
                               monitoringService,
                               publicationConfigResolver,
                               publicationOpts, 
                               evalSources,
                               runtimeContext,
                               packages,
                               packageBlockGraphs,
                               packageSymbolTables);
  }
}
