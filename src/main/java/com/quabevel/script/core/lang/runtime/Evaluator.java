/*
 * Contract for evaluating script packages in a language environment. It gives access to the
 * packages, their block dependency graphs and evaluation order, and the runtime context and
 * monitoring service. It tracks which kind of construct is being evaluated through evalFrom and
 * isCurrentEvalSource. withEnvironment, withMonitoringService and fork return new evaluators
 * rather than changing this one.
 */
package com.quabevel.script.core.lang.runtime;

import com.quabevel.pro.common.utils.Digraph;
import com.quabevel.pro.common.utils.NoThrowsAutoClosable;
import com.quabevel.script.api.LanguageEnvironment;
import com.quabevel.script.api.execution.publication.PublicationExecutionOpts;
import com.quabevel.script.api.monitoring.ExecutionMonitoringService;
import com.quabevel.script.core.lang.Scope;
import com.quabevel.script.core.lang.ast.Evaluable;
import com.quabevel.script.core.lang.ast.Package;
import com.quabevel.script.core.lang.runtime.meta.block.publication.GlobalPublicationConfigResolver;

import java.util.List;
import java.util.Optional;
import java.util.concurrent.ExecutorService;
import java.util.function.Predicate;

public interface Evaluator {

    LanguageEnvironment environment();

    /**
     * Derived from the environment, so an evaluator built by withEnvironment reports positions
     * through the new environment's factory.
     */
    default ErrorPositionFactory errorPositionFactory() {
        return environment().errorPositionFactory;
    }

    ExecutionMonitoringService monitoringService();

    GlobalPublicationConfigResolver publicationConfigResolver();

    PublicationExecutionOpts publicationOpts();

    Evaluator withEnvironment(LanguageEnvironment environment);

    Evaluator withMonitoringService(ExecutionMonitoringService monitoringService);

    Package packageCurrent();

    Optional<Package> packageById(String id);

    List<Evaluable> computeNodesToEval(Package pack);

    /**
     * Evaluates the package in its own scope; the two-argument form lets the caller supply a
     * different one.
     */
    default void eval(final Package pack) {
        eval(pack, pack.getScope());
    }

    void eval(final Package pack, final Scope scope);

    NoThrowsAutoClosable evalFrom(EvalSource source);

    boolean isCurrentEvalSource(EvalSource... sources);

    boolean isCurrentEvalSource(Predicate<EvalSource> predicate);

    Digraph<String> blockGraphByPackage(Package pack);

    RuntimeContext runtimeContext();

    Evaluator fork();

    ExecutorService getExecutorService(String name, int poolSize);
}
