/*
 * Script processing runs in three calls, each taking the previous result: parse builds a Package
 * AST from the language environment. eval turns it into an Interpreter wired to the result
 * handler, recordset reader and writer, SQL and LLM contexts and publication options. execute runs
 * one named block of a package with parameters, reports to the monitoring service and returns the
 * execution result.
 */
package com.quabevel.script.api;

import com.quabevel.script.api.execution.QuabevelScriptExecutionResult;
import com.quabevel.script.api.execution.RecordsetReader;
import com.quabevel.script.api.execution.RecordsetWriter;
import com.quabevel.script.api.execution.ResultHandler;
import com.quabevel.script.api.execution.llm.LlmExecutionContext;
import com.quabevel.script.api.execution.publication.PublicationExecutionOpts;
import com.quabevel.script.api.execution.sql.SqlExecutionContext;
import com.quabevel.script.api.monitoring.ExecutionMonitoringService;
import com.quabevel.script.core.lang.runtime.Interpreter;

import java.util.Map;

public interface QuabevelScriptService {
    com.quabevel.script.core.lang.ast.Package parse(LanguageEnvironment languageEnvironment);

    Interpreter eval(
            LanguageEnvironment languageEnvironment,
            com.quabevel.script.core.lang.ast.Package thePackage,
            ResultHandler resultHandler,
            RecordsetReader recordsetReader,
            RecordsetWriter recordsetWriter,
            SqlExecutionContext sqlExecutionCtx,
            LlmExecutionContext llmExecutionCtx,
            PublicationExecutionOpts publicationOpts);

    QuabevelScriptExecutionResult execute(
            Interpreter interpreter,
            com.quabevel.script.core.lang.ast.Package p,
            String blockName,
            Map<String, Object> parameters,
            ExecutionMonitoringService monitoringService);
}
