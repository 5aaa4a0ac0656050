/*
 * Parses the current package and checks it semantically, builds an interpreter over a package, and
 * runs one of its executable blocks. The calls go in order: parse yields the Package, eval
 * evaluates that Package in a new interpreter and returns it, and execute needs both that
 * interpreter and the same Package to find and run a block by id. The only shared state is the
 * injected factory. The total run time is added to the result only when the monitoring statistics
 * report significant features.
 */
package com.quabevel.script.core;

import com.quabevel.script.api.QuabevelScriptService;
import com.quabevel.script.api.LanguageEnvironment;
import com.quabevel.script.api.execution.QuabevelScriptExecutionResult;
import com.quabevel.script.api.execution.RecordsetReader;
import com.quabevel.script.api.execution.RecordsetWriter;
import com.quabevel.script.api.execution.ResultHandler;
import com.quabevel.script.api.execution.llm.LlmExecutionContext;
import com.quabevel.script.api.execution.publication.PublicationExecutionOpts;
import com.quabevel.script.api.execution.sql.SqlExecutionContext;
import com.quabevel.script.api.monitoring.QuabevelScriptExecutionStatistic;
import com.quabevel.script.api.monitoring.ExecutionMonitoringService;
import com.quabevel.script.core.lang.QuabevelScriptLanguage;
import com.quabevel.script.core.lang.ast.Package;
import com.quabevel.script.core.lang.ast.declaration.ExecutableBlock;
import com.quabevel.script.core.lang.check.SemanticAnalyzer;
import com.quabevel.script.core.lang.runtime.EvaluatorFactory;
import com.quabevel.script.core.lang.runtime.Interpreter;
import com.quabevel.script.core.lang.transform.Transformer;
import com.quabevel.script.core.util.Timer;

import jakarta.inject.Inject;

import java.util.Map;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class DefaultQuabevelScriptService implements QuabevelScriptService {

    /**
     * Every eval call asks this factory for a new interpreter, so interpreters are not shared
     * between eval calls.
     */
    private final EvaluatorFactory evaluatorFactory;

    @Inject
    public DefaultQuabevelScriptService(EvaluatorFactory evaluatorFactory) {
        this.evaluatorFactory = evaluatorFactory;
    }

    @Override
    public Package parse(LanguageEnvironment languageEnvironment) {
        // The transformer is built from the same environment that drives parsing, and
        // parseCurrentPackage returns the package after transformation, so the analyzer sees the
        // transformed tree.
        var pack = new QuabevelScriptLanguage(languageEnvironment, Transformer.create(languageEnvironment))
                .parseCurrentPackage();
        var semanticAnalyzer = SemanticAnalyzer.forPackage(pack, languageEnvironment.errorPositionFactory);
        // The package is returned after analysis; analyze's return value is not used here.
        semanticAnalyzer.analyze();
        return pack;
    }

    @Override
    public Interpreter eval(LanguageEnvironment environment,
                            Package pack,
                            ResultHandler resultHandler,
                            RecordsetReader recordsetReader,
                            RecordsetWriter recordsetWriter,
                            SqlExecutionContext sqlExecutionContext,
                            LlmExecutionContext llmExecutionContext,
                            PublicationExecutionOpts publicationOpts) {
        // The readers, writers, SQL, LLM and publication contexts are bound to the interpreter
        // when it is created, not when a block is executed.
        var interpreter = evaluatorFactory.newInterpreter(
                environment,
                resultHandler,
                recordsetReader,
                recordsetWriter,
                sqlExecutionContext,
                llmExecutionContext,
                publicationOpts
        );
        // The package is evaluated before the interpreter is returned, so later execute calls
        // receive an interpreter that already holds this package's evaluation.
        interpreter.eval(pack);
        return interpreter;
    }

    @Override
    public QuabevelScriptExecutionResult execute(Interpreter interpreter,
                                                Package pack,
                                                String blockId,
                                                Map<String, Object> arguments,
                                                ExecutionMonitoringService monitoringService) {
        // The block is looked up before the timer starts, so lookup time is not part of the
        // reported duration.
        ExecutableBlock block = pack.findExecutableBlock(interpreter, blockId);
        var timer = Timer.start();
        // The block is run on the interpreter returned by withMonitoringService, so statistics go
        // to the monitoring service passed to this call.
        var result = interpreter
                .withMonitoringService(monitoringService)
                .execute(pack, block, arguments);
        // For example, if the statistics report no significant features, or if no statistics are
        // present, the result carries no total duration.
        if (usedSignificantCslFeatures(monitoringService)) {
            result.reportTotalDuration(timer.startedAt(), timer.elapsed().toMillis());
        }
        return result;
    }

    /**
     * Gives true only when statistics exist and their significantFeaturesPresent check passes; an
     * empty statistics value gives false.
     */
    private static boolean usedSignificantCslFeatures(ExecutionMonitoringService monitoringService) {
        return monitoringService.executionStatistics().filter(QuabevelScriptExecutionStatistic::significantFeaturesPresent).isPresent();
    }
}
