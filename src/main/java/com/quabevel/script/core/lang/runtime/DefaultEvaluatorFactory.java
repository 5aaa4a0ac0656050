/*
 * Creates evaluators and interpreters from injected collaborators. The resolver, the staged-data
 * name generator, the test results processor and the serializer are held once and handed to the
 * objects built. Both methods start with a no-op monitoring service. newEvaluator uses default
 * publication options, while newInterpreter takes its options and the per-run reader, writer,
 * result handler and SQL and LLM contexts from the caller.
 */
package com.quabevel.script.core.lang.runtime;

import com.quabevel.script.api.LanguageEnvironment;
import com.quabevel.script.api.execution.RecordsetReader;
import com.quabevel.script.api.execution.RecordsetWriter;
import com.quabevel.script.api.execution.ResultHandler;
import com.quabevel.script.api.execution.llm.LlmExecutionContext;
import com.quabevel.script.api.execution.publication.PublicationExecutionOpts;
import com.quabevel.script.api.execution.sql.SqlExecutionContext;
import com.quabevel.script.api.monitoring.ExecutionMonitoringService;
import com.quabevel.script.core.lang.execute.sql.StagedDataNameGenerator;
import com.quabevel.script.core.lang.execute.test.TestCodeBlockResultsProcessor;
import com.quabevel.script.core.lang.runtime.meta.block.publication.GlobalPublicationConfigResolver;

import jakarta.inject.Inject;

public class DefaultEvaluatorFactory implements EvaluatorFactory {
  private final GlobalPublicationConfigResolver publicationConfigResolver;
  private final StagedDataNameGenerator stagedDataNameGenerator;
  private final TestCodeBlockResultsProcessor testCodeBlockResultsProcessor;
  private final Serializer serializer;

  /**
   * Only stores the four collaborators; no checks are made here.
   */
  @Inject
  public DefaultEvaluatorFactory(final GlobalPublicationConfigResolver publicationConfigResolver,
                                 final StagedDataNameGenerator stagedDataNameGenerator,
                                 final TestCodeBlockResultsProcessor testCodeBlockResultsProcessor,
                                 final Serializer serializer) {
    this.publicationConfigResolver = publicationConfigResolver;
    this.stagedDataNameGenerator = stagedDataNameGenerator;
    this.testCodeBlockResultsProcessor = testCodeBlockResultsProcessor;
    this.serializer = serializer;
  }

  @Override
  public Evaluator newEvaluator(final LanguageEnvironment environment) {
    // The public DefaultEvaluator constructor gives the evaluator fresh empty caches, source stack
    // and runtime context, so evaluators from separate calls share no packages or graphs.
    // Monitoring can be swapped later through withMonitoringService.
    return new DefaultEvaluator(environment,
                                ExecutionMonitoringService.noop(),
                                this.publicationConfigResolver,
                                PublicationExecutionOpts.createDefault());
  }

  @Override
  public Interpreter newInterpreter(final LanguageEnvironment environment,
                                    final ResultHandler resultHandler,
                                    final RecordsetReader recordsetReader,
                                    final RecordsetWriter recordsetWriter,
                                    final SqlExecutionContext sqlExecutionContext,
                                    final LlmExecutionContext llmExecutionContext,
                                    final PublicationExecutionOpts publicationOpts) {
    // The staged-data name generator, the test results processor and the serializer go only to
    // interpreters. The arguments follow the DefaultInterpreter constructor's order, and
    // monitoring again starts as no-op.
    return new DefaultInterpreter(environment,
                                  this.stagedDataNameGenerator,
                                  this.publicationConfigResolver,
                                  publicationOpts,
                                  resultHandler,
                                  recordsetReader,
                                  recordsetWriter,
                                  sqlExecutionContext,
                                  llmExecutionContext,
                                  ExecutionMonitoringService.noop(),
                                  this.testCodeBlockResultsProcessor,
                                  this.serializer);
  }
}
