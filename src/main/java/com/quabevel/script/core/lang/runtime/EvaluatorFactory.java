/*
 * Creates evaluators for a language environment: either a plain Evaluator, or an Interpreter that
 * also receives a result handler, recordset reader and writer, SQL and LLM execution contexts, and
 * publication options for running blocks.
 */
package com.quabevel.script.core.lang.runtime;

import com.quabevel.script.api.LanguageEnvironment;
import com.quabevel.script.api.execution.RecordsetReader;
import com.quabevel.script.api.execution.RecordsetWriter;
import com.quabevel.script.api.execution.ResultHandler;
import com.quabevel.script.api.execution.llm.LlmExecutionContext;
import com.quabevel.script.api.execution.publication.PublicationExecutionOpts;
import com.quabevel.script.api.execution.sql.SqlExecutionContext;

public interface EvaluatorFactory {

    Evaluator newEvaluator(LanguageEnvironment environment);

    Interpreter newInterpreter(LanguageEnvironment environment,
                               ResultHandler resultHandler,
                               RecordsetReader recordsetReader,
                               RecordsetWriter recordsetWriter,
                               SqlExecutionContext sqlExecutionContext,
                               LlmExecutionContext llmExecutionContext,
                               PublicationExecutionOpts publicationOpts);
}
