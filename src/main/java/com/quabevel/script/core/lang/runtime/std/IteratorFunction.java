/*
 * Implements the builtin that turns a lambda wrapping a call code block into the data that block
 * returns. It checks that the lambda came from a call code block expression and that an
 * interpreter is running it, then evaluates the block in the lambda's captured scope.
 */
package com.quabevel.script.core.lang.runtime.std;

import com.quabevel.script.api.QuabevelScriptException;
import com.quabevel.script.api.fn.Function1;
import com.quabevel.script.core.lang.ast.expression.CallCodeBlockExpr;
import com.quabevel.script.core.lang.runtime.Evaluator;
import com.quabevel.script.core.lang.runtime.Interpreter;
import com.quabevel.script.core.lang.runtime.RuntimeLambda;
import com.quabevel.script.core.lang.runtime.RuntimeObject;

class IteratorFunction implements Function1<RuntimeObject, RuntimeLambda> {

    public static final String EXECUTION_CONTEXT_ERROR =
            "'iterator' for code block recordset should be called only from the execution context.";

    @Override
    public RuntimeObject call(Evaluator evaluator,
            RuntimeLambda lambda) {
        // Any other argument shape falls through to the final error, which carries the lambda's
        // source position.
        if (lambda.getOrigin() instanceof CallCodeBlockExpr call) {
            if (evaluator instanceof Interpreter interpreter) {
                var scope = lambda.getScope();
                return call.evalReturningData(interpreter, scope);
            } else {
                throw new QuabevelScriptException(EXECUTION_CONTEXT_ERROR);
            }
        }
        throw new QuabevelScriptException("iterator function can only be used with call code block expression as argument",
                evaluator.errorPositionFactory().forNode(lambda.getOrigin()));
    }
}
