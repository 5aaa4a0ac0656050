/*
 * Extends Evaluator with the operations for running a program. It has an entry point that executes
 * a given executable block of a main package with external bindings, and lookups of regular and
 * test executors by mangled name. It also gives access to the services used during execution: SQL
 * and LLM contexts, SQL block publishing, result handling, test result processing, serialization
 * and recordset reading and writing. Two methods collect staged relation block candidates, one for
 * a set of block names and one for a single name.
 */
package com.quabevel.script.core.lang.runtime;

import com.quabevel.script.api.execution.QuabevelScriptExecutionResult;
import com.quabevel.script.api.execution.RecordsetReader;
import com.quabevel.script.api.execution.RecordsetWriter;
import com.quabevel.script.api.execution.ResultHandler;
import com.quabevel.script.api.execution.llm.LlmExecutionContext;
import com.quabevel.script.api.execution.sql.SqlExecutionContext;
import com.quabevel.script.api.monitoring.ExecutionMonitoringService;
import com.quabevel.script.core.lang.ast.declaration.ExecutableBlock;
import com.quabevel.script.core.lang.execute.CodeBlockExecutor;
import com.quabevel.script.core.lang.execute.TestCodeBlockExecutor;
import com.quabevel.script.core.lang.execute.sql.publication.GlobalSqlBlockPublisher;
import com.quabevel.script.core.lang.execute.test.TestCodeBlockResultsProcessor;

import java.util.Map;
import java.util.Optional;
import java.util.Set;

public interface Interpreter extends Evaluator {
    QuabevelScriptExecutionResult execute(com.quabevel.script.core.lang.ast.Package main,
                                         ExecutableBlock executionDeclaration,
                                         Map<String, Object> externalBindings);

    <C extends CodeBlockExecutor> Optional<C> executor(String mangledName);

    <E extends TestCodeBlockExecutor> Optional<E> testExecutor(String mangledName);

    /**
     * Narrows the inherited return type, so a call on an Interpreter keeps its Interpreter type.
     */
    @Override
    Interpreter withMonitoringService(ExecutionMonitoringService executionMonitoringService);

    GlobalSqlBlockPublisher sqlBlockPublisher();

    SqlExecutionContext sqlExecutionContext();

    ResultHandler resultHandler();

    LlmExecutionContext llmExecutionContext();

    TestCodeBlockResultsProcessor testCodeBlockResultsProcessor();

    Serializer serializer();

    RecordsetReader recordsetReader();

    RecordsetWriter recordsetWriter();

    /**
     * Takes a set of block names; the single-entry variant below takes one name, and both return
     * name sets.
     */
    Set<String> collectStagedRelationBlockCandidatesMultiEntry(Set<String> blocks);

    Set<String> collectStagedRelationBlockCandidatesSingleEntry(String blockName);
}
