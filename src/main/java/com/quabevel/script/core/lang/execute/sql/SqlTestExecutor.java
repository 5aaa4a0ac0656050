/*
 * Runs the SQL body of a test block. The body is parsed into statements, and a body with no
 * non-empty statement is rejected. Every statement but the last runs as a plain query. The last
 * one is executed with a five-row fetch limit, and its result stream goes to the shared results
 * processor. The result consumer comes from the caller's options when one is given; otherwise the
 * output type in the interpreter's SQL options picks the external or the default kind, and that
 * consumer is created for this run and closed after it.
 */
package com.quabevel.script.core.lang.execute.sql;

import com.quabevel.script.api.QuabevelScriptException;
import com.quabevel.script.api.execution.QuabevelScriptExecutionResult;
import com.quabevel.script.api.execution.sql.ExecutionOptions;
import com.quabevel.script.api.execution.sql.ProcessingSettings;
import com.quabevel.script.core.lang.ast.declaration.ExecutableBlock;
import com.quabevel.script.core.lang.execute.BlockExecutionContext;
import com.quabevel.script.core.lang.execute.CodeBlockExecutor;
import com.quabevel.script.core.lang.execute.ExecutorLanguageObject;
import com.quabevel.script.core.lang.execute.TestCodeBlockExecutor;
import com.quabevel.script.core.lang.execute.test.DefaultTestBlockResultConsumer;
import com.quabevel.script.core.lang.execute.test.ExternalTestBlockResultConsumer;
import com.quabevel.script.core.lang.execute.test.TestBlockResultConsumer;
import com.quabevel.script.core.lang.execute.test.TestCodeBlockResultsProcessor;
import com.quabevel.script.core.lang.runtime.Interpreter;
import com.quabevel.script.core.lang.runtime.RuntimeExecutionResult;
import com.quabevel.script.core.lang.runtime.RuntimeObject;

import java.util.List;
import java.util.function.Predicate;

public class SqlTestExecutor implements TestCodeBlockExecutor {
  public static final String SQL = "sql";
  /**
   * Used as the ProcessingSettings limit for the last statement only, so a test fetches at most 5
   * data rows.
   */
  public static final int TEST_FETCH_DATA_ROW_LIMIT = 5;
  /**
   * Receives the last statement's result stream together with the interpreter, the parent block
   * and the chosen result consumer.
   */
  private final TestCodeBlockResultsProcessor testCodeBlockResultsProcessor;

  public SqlTestExecutor(TestCodeBlockResultsProcessor testCodeBlockResultsProcessor) {
    this.testCodeBlockResultsProcessor = testCodeBlockResultsProcessor;
  }

  @Override
  public RuntimeObject execute(
      Interpreter interpreter,
      BlockExecutionContext blockExecCtx,
      TestCodeBlockExecutionOpts opts) {
    // Captured up front because the results processor needs the callee block as the parent of the
    // test results.
    ExecutableBlock parentBlock = blockExecCtx.calleeBlock();
    // The utility is built with default code-block options; the test options are consulted only
    // for the result consumer.
    SqlExecutionUtil executionUtil =
        new SqlExecutionUtil(
            interpreter, CodeBlockExecutor.CodeBlockExecutionOpts.createDefault(), blockExecCtx);
    List<SqlBodyStatement> statements = executionUtil.parseStatements();
    // Statements the utility reports as empty are dropped. For example, a three-statement body
    // whose middle statement is empty runs the first as a plain query and executes the third as
    // the last.
    List<SqlBodyStatement> nonEmptyStmts =
        statements.stream().filter(Predicate.not(executionUtil::isEmpty)).toList();
    if (nonEmptyStmts.isEmpty()) {
      throw QuabevelScriptException.emptyTestBody();
    }
    // Select rules are checked against the full list, empty statements included, before any
    // statement is sent.
    executionUtil.validateSelectRules(statements);
    for (var iterator = nonEmptyStmts.iterator(); iterator.hasNext(); ) {
      SqlBodyStatement stmt = iterator.next();
      // The last statement is found by the iterator having no further element, so a one-statement
      // body goes straight to executeLastStmt.
      boolean isLastStmt = !iterator.hasNext();
      if (isLastStmt) {
        return executeLastStmt(interpreter, executionUtil, stmt, parentBlock, opts);
      } else {
        // Earlier statements run only for their effect and receive at most the query tag.
        executionUtil.run(executionUtil.maybeAddQueryTag(stmt));
      }
    }
    // The list is non-empty, so the loop always returns on its final element; this throw only
    // closes the method.
    throw QuabevelScriptException.unexpectedConditionInExecutor();
  }

  private RuntimeObject executeLastStmt(
      Interpreter interpreter,
      SqlExecutionUtil executionUtil,
      SqlBodyStatement stmt,
      ExecutableBlock parentBlock,
      TestCodeBlockExecutionOpts opts) {
    // Only the last statement is finalized; earlier ones only pass through maybeAddQueryTag.
    stmt = executionUtil.finalizeStatement(stmt);
    TestBlockResultConsumer resultConsumer = resultConsumer(interpreter, opts);
    QuabevelScriptExecutionResult result =
        executionUtil.execute(
            stmt,
            ExecutionOptions.defaultOpts(),
            new ProcessingSettings(TEST_FETCH_DATA_ROW_LIMIT),
            is -> testCodeBlockResultsProcessor.process(interpreter, is, parentBlock, resultConsumer));
    // Only a consumer created in this method is closed here; one passed in through opts is left
    // open for the caller.
    if (opts.resultConsumer() == null) {
      resultConsumer.close();
    }
    return new RuntimeExecutionResult(result);
  }

  @Override
  public ExecutorLanguageObject toLang(Interpreter interpreter, RuntimeObject object) {
    // A new converter bound to this interpreter is created for every conversion.
    return new SqlExecutionLanguageConverter(interpreter).toLang(object);
  }

  private static TestBlockResultConsumer resultConsumer(
      Interpreter interpreter, TestCodeBlockExecutionOpts opts) {
    // A caller-supplied consumer takes precedence over the configured output type.
    if (opts.resultConsumer() != null) {
      return opts.resultConsumer();
    }
    // EXTERNAL output selects the external consumer, and every other output type falls back to the
    // default one.
    if (interpreter.sqlExecutionContext().sqlExecutionOptions.executionOptions().output()
        == ExecutionOptions.OutputType.EXTERNAL) {
      return new ExternalTestBlockResultConsumer(interpreter);
    } else {
      return new DefaultTestBlockResultConsumer(interpreter);
    }
  }
}
