/*
 * Implements the CSV print builtin: it evaluates the call code block behind its lambda argument,
 * requires a recordset result, resolves CSV options from the optional map and returns the written
 * CSV as a string. It works only under an interpreter, which supplies the recordset writer and the
 * error positions.
 */
package com.quabevel.script.core.lang.runtime.std.print;

import com.quabevel.script.api.QuabevelScriptException;
import com.quabevel.script.api.execution.RecordsetWriter;
import com.quabevel.script.api.fn.Function2;
import com.quabevel.script.core.lang.ast.expression.CallCodeBlockExpr;
import com.quabevel.script.core.lang.runtime.Evaluator;
import com.quabevel.script.core.lang.runtime.Interpreter;
import com.quabevel.script.core.lang.runtime.RuntimeLambda;
import com.quabevel.script.core.lang.runtime.RuntimeMap;
import com.quabevel.script.core.lang.runtime.RuntimeRecordsetResult;
import com.quabevel.script.core.lang.runtime.RuntimeString;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

import javax.annotation.Nullable;

class PrintCsvFunction implements Function2<RuntimeString, RuntimeLambda, RuntimeMap> {

    /**
     * These option keys are shared with CsvOptionsResolver, which wraps each in a keyword to look
     * it up in the options map.
     */
    public static final String HEADER_KEY = ":header";
    public static final String DELIMITER_KEY = ":delimiter";
    public static final String QUOTE_CHAR_KEY = ":quote_char";
    public static final String NULL_VALUE_KEY = ":null_value";

    public static final String EXECUTION_CONTEXT_ERROR =
            "print for code block recordset should be called only from the execution context.";
    public static final String ARGUMENT_MISMATCH_ERROR =
            "print function can only be used with call code block expression as argument";
    public static final String CALL_BLOCK_RETURN_MISMATCH_ERROR =
            "unexpected return type of call block: %s";

    @Override
    public RuntimeString call(Evaluator evaluator,
            RuntimeLambda lambda,
            @Nullable RuntimeMap options) {
        if (lambda.getOrigin() instanceof CallCodeBlockExpr call) {
            if (evaluator instanceof Interpreter interpreter) {
                var scope = lambda.getScope();
                // The block runs before options are resolved, so an invalid option is reported
                // only after the block has executed.
                var runtimeObject = call.evalReturningData(interpreter, scope);
                if (runtimeObject instanceof RuntimeRecordsetResult recordsetResult) {
                    var recordsetWriter = interpreter.recordsetWriter();
                    var csvOptions = CsvOptionsResolver.resolveCsvOptions(options, interpreter.errorPositionFactory());
                    var format = new RecordsetWriter.CsvFormat(csvOptions);
                    // The whole written stream is buffered in memory and decoded as UTF-8;
                    // try-with-resources closes the writer's stream even when copying fails.
                    try (var inputStream = recordsetWriter.write(recordsetResult.getRecordset(), format)) {
                        var outputStream = new ByteArrayOutputStream();
                        inputStream.transferTo(outputStream);
                        return new RuntimeString(outputStream.toString(StandardCharsets.UTF_8), null);
                    } catch (IOException e) {
                        // An I/O failure surfaces as UncheckedIOException, not as a script error
                        // with a source position.
                        throw new UncheckedIOException(e);
                    }
                }
                // Any other result type is rejected, with its type name filled into the message.
                throw new QuabevelScriptException(
                        CALL_BLOCK_RETURN_MISMATCH_ERROR.formatted(runtimeObject.typeName())
                );
            } else {
                throw new QuabevelScriptException(EXECUTION_CONTEXT_ERROR);
            }
        }
        throw new QuabevelScriptException(
                ARGUMENT_MISMATCH_ERROR, evaluator.errorPositionFactory().forNode(lambda.getOrigin())
        );
    }
}
