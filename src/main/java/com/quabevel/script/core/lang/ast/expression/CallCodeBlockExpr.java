/*
 * Evaluates a call expression by evaluating the qualident to find the callee, then dispatching on
 * its runtime kind: code block, macro or built-in function. Code blocks evaluated in a global or
 * local const block, meta block or for-loop collection, and every call through evalReturningData,
 * run as recordset data and must declare a RECORDSET return type. In other contexts the callee's
 * declared parameters are turned into DeclParam records and the arguments are checked against
 * them. The arguments are then evaluated into a nested call scope, and the callee runs there with
 * errors routed through convertErrorPosition against this node. Any other resolved object raises a
 * not-a-code-block error.
 */
package com.quabevel.script.core.lang.ast.expression;

import com.quabevel.pro.common.utils.NoThrowsAutoClosable;
import com.quabevel.script.api.Coordinates;
import com.quabevel.script.api.NodeVisitor;
import com.quabevel.script.core.lang.Scope;
import com.quabevel.script.core.lang.SourceCode;
import com.quabevel.script.core.lang.ast.Node;
import com.quabevel.script.core.lang.ast.declaration.CodeBlock;
import com.quabevel.script.core.lang.ast.declaration.CodeBlockReturnType;
import com.quabevel.script.core.lang.ast.declaration.Macro;
import com.quabevel.script.core.lang.runtime.EvalSource;
import com.quabevel.script.core.lang.runtime.Evaluator;
import com.quabevel.script.core.lang.runtime.Interpreter;
import com.quabevel.script.core.lang.runtime.RuntimeBuiltinFunction;
import com.quabevel.script.core.lang.runtime.RuntimeCodeBlock;
import com.quabevel.script.core.lang.runtime.RuntimeLambda;
import com.quabevel.script.core.lang.runtime.RuntimeMacro;
import com.quabevel.script.core.lang.runtime.RuntimeObject;
import com.quabevel.script.core.lang.runtime.RuntimeVoid;
import com.quabevel.script.core.lang.runtime.fn.ExternFunction;
import com.quabevel.script.core.lang.runtime.meta.block.BlockMetadata;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import javax.annotation.Nullable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.val;

import static com.quabevel.script.api.QuabevelScriptException.callInvalidNumberArgs;
import static com.quabevel.script.api.QuabevelScriptException.callParameterAbsent;
import static com.quabevel.script.api.QuabevelScriptException.callParameterUnknown;
import static com.quabevel.script.api.QuabevelScriptException.cannotCallVoidFunction;
import static com.quabevel.script.api.QuabevelScriptException.codeBlockCannotBeEvaluated;
import static com.quabevel.script.api.QuabevelScriptException.convertErrorPosition;
import static com.quabevel.script.api.QuabevelScriptException.nonVoidCallAsSingleStatement;
import static com.quabevel.script.api.QuabevelScriptException.notCodeBlockRef;
import static com.quabevel.script.api.QuabevelScriptException.unexpectedReturnType;
import static com.quabevel.script.api.monitoring.Operation.Type.STD_FUNCTION_REF;
import static com.quabevel.script.core.lang.ast.declaration.CodeBlockReturnType.RECORDSET;
import static com.quabevel.script.core.lang.runtime.EvalSource.BLOCK_BODY_FOR_LOOP_COLLECTION;
import static com.quabevel.script.core.lang.runtime.EvalSource.BLOCK_BODY_RETURN_EXPR;
import static com.quabevel.script.core.lang.runtime.EvalSource.BLOCK_BODY_STATEMENT_SINGLE_CALL_EXPR;
import static com.quabevel.script.core.lang.runtime.EvalSource.GLOBAL_CONST_BLOCK;
import static com.quabevel.script.core.lang.runtime.EvalSource.LOCAL_CONST_BLOCK;
import static com.quabevel.script.core.lang.runtime.EvalSource.META;
import static java.util.Collections.unmodifiableList;
import static java.util.function.Predicate.not;
import static java.util.stream.Collectors.joining;

@Data
@EqualsAndHashCode(callSuper = false)
public class CallCodeBlockExpr extends Expr {
    /**
     * Expression whose evaluation yields the callee; it is also the node every call-site error is
     * reported against.
     */
    private QualidentExpr qualident;
    /**
     * Either all positional or treated as named; evalArgsAndCreateCallScope picks the mode from
     * isPositional on every argument.
     */
    private List<ArgumentExpr> arguments;

    public CallCodeBlockExpr(SourceCode sourceCode, Coordinates coordinates, QualidentExpr qualident, List<ArgumentExpr> arguments) {
        super(sourceCode, coordinates);
        this.qualident = qualident;
        // Only the constructor wraps the list; a list passed to the Lombok-generated setter is
        // stored as given.
        this.arguments = unmodifiableList(arguments);
    }

    @Override
    public String rawText() {
        // Rebuilds the call text, e.g. qualident f with arguments a and b gives "f(a, b)"; the
        // same qualident text also labels the call scope.
        String args = arguments.stream().map(Node::rawText).collect(joining(", "));
        return "%s(%s)".formatted(qualident.rawText(), args);
    }

    @Override
    protected RuntimeObject doEval(Evaluator evaluator, Scope scope) {
        // Plain evaluation path: the callee is resolved in the current scope, and evalObj decides
        // from its kind and the eval source how to run it.
        val obj = qualident.eval(evaluator, scope);
        return evalObj(obj, evaluator, scope);
    }

    /**
     * Data-returning entry point: unlike doEval it ignores the current eval source and accepts
     * only code blocks, always running them as recordset data.
     */
    public RuntimeObject evalReturningData(Interpreter interpreter, Scope scope) {
        val obj = qualident.eval(interpreter, scope);
        if (obj instanceof RuntimeCodeBlock rcb) {
            return evalBlockAsRecordsetData(interpreter, scope, rcb.getCodeBlock(), rcb.getBlockMetadata());
        } else {
            throw notCodeBlockRef(interpreter.errorPositionFactory().forNode(qualident));
        }
    }

    /**
     * The kinds are tried in order, code block, macro, built-in, and the first match returns, so
     * the final throw is reached only for other objects.
     */
    private RuntimeObject evalObj(RuntimeObject obj, Evaluator evaluator, Scope scope) {
        // is code block
        if (obj instanceof RuntimeCodeBlock rcb) {
            if (evaluator instanceof Interpreter interpreter) {
                val codeBlock = rcb.getCodeBlock();
                val metadata = rcb.getBlockMetadata();
                // in global/local const block, meta block or for-loop collection, result is always data recordset
                if (interpreter.isCurrentEvalSource(GLOBAL_CONST_BLOCK, LOCAL_CONST_BLOCK, META, BLOCK_BODY_FOR_LOOP_COLLECTION)) {
                    return evalBlockAsRecordsetData(interpreter, scope, codeBlock, metadata);
                } else {
                    // Outside the data contexts a code-block call must sit in a block body before
                    // the void checks run.
                    refuseNonBlockBodyRef(interpreter);

                    // Together the two checks split positions exactly: as a single-call statement
                    // or return expression only a void block passes, and everywhere else only a
                    // non-void block passes.
                    val voidBlock = isCodeBlockVoid(codeBlock);
                    refuseVoidRef(evaluator, voidBlock);
                    refuseNonVoidRefAsSingleStmt(evaluator, voidBlock);

                    // Code-block parameters become DeclParams with no alias and are neither
                    // optional nor lambdas, so every declared parameter must be supplied.
                    val parameters = codeBlock.getParameters().stream().map(i -> new DeclParam(i.getValue())).toList();
                    val callScope = evalArgsAndCreateCallScope(interpreter, scope, parameters);
                    return evalCodeBlock(codeBlock, metadata, interpreter, callScope);
                }
            } else {
                // Code blocks need an Interpreter; any other Evaluator is rejected here before
                // arguments are evaluated.
                throw codeBlockCannotBeEvaluated(evaluator.errorPositionFactory().forNode(qualident));
            }
        }

        // is a macro
        if (obj instanceof RuntimeMacro runtimeMacro) {
            // Macros need a block body but get no void or single-statement checks.
            refuseNonBlockBodyRef(evaluator);

            val macro = runtimeMacro.getMacro();
            val parameters = macro.getParameters().stream().map(i -> new DeclParam(i.getValue())).toList();
            val callScope = evalArgsAndCreateCallScope(evaluator, scope, parameters);
            return evalMacro(macro, evaluator, callScope);
        }

        // is a built-in function
        if (obj instanceof RuntimeBuiltinFunction builtinFunction) {
            val func = builtinFunction.getFunction();
            // Built-ins skip the block-body check; a void one is still limited to
            // single-call-statement or return position, while a non-void one is not refused as a
            // single statement.
            refuseVoidRef(evaluator, isExternFuncVoid(func));
            // Only built-ins carry aliases, optional flags and lambda flags, so only this path can
            // accept fewer arguments than parameters or delay an argument.
            val parameters = func.parameters().stream().map(p -> new DeclParam(p.name(), p.alias(), p.optional(), p.lambda())).toList();
            val callScope = evalArgsAndCreateCallScope(evaluator, scope, parameters);
            // The try-with-resources closes the tracker when evalFunc returns or throws, so the
            // tracked span covers only the function call, not argument evaluation.
            try (NoThrowsAutoClosable ignored = evaluator.monitoringService().track(STD_FUNCTION_REF, func)) {
                return evalFunc(evaluator, func, callScope);
            }
        }

        throw notCodeBlockRef(evaluator.errorPositionFactory().forNode(qualident));
    }

    /**
     * Throws unless the evaluator reports its current eval source as a block body; used by the
     * code-block and macro paths.
     */
    private void refuseNonBlockBodyRef(Evaluator evaluator) {
        if (!evaluator.isCurrentEvalSource(EvalSource::isBlockBody)) {
            throw codeBlockCannotBeEvaluated(evaluator.errorPositionFactory().forNode(qualident));
        }
    }

    private void refuseVoidRef(Evaluator evaluator, boolean isVoid) {
        // A void callee is allowed only where no value is consumed, i.e. a single-call statement
        // or a return expression.
        if (isVoid && !evaluator.isCurrentEvalSource(s -> s == BLOCK_BODY_STATEMENT_SINGLE_CALL_EXPR || s == BLOCK_BODY_RETURN_EXPR)) {
            throw cannotCallVoidFunction(evaluator.errorPositionFactory().forNode(qualident));
        }
    }

    private void refuseNonVoidRefAsSingleStmt(Evaluator evaluator, boolean isVoid) {
        // The converse rule: a non-void callee may not appear in those two positions.
        if (!isVoid && evaluator.isCurrentEvalSource(s -> s == BLOCK_BODY_STATEMENT_SINGLE_CALL_EXPR || s == BLOCK_BODY_RETURN_EXPR)) {
            throw nonVoidCallAsSingleStatement(evaluator.errorPositionFactory().forNode(qualident));
        }
    }

    /**
     * Evaluates CodeBlock as a recordset returning data
     *
     * @param interpreter applied Interpreter
     * @param scope       applied Scope
     * @param codeBlock   evaluated code block
     * @param metadata    metadata for the code block
     * @return data recordset
     */
    private RuntimeObject evalBlockAsRecordsetData(Interpreter interpreter,
        Scope scope,
        CodeBlock codeBlock,
        BlockMetadata metadata) {
        // Checked before any argument is evaluated, so a wrong return type fails without running
        // argument expressions.
        if (codeBlock.getReturnType() != RECORDSET) {
            throw unexpectedReturnType(RECORDSET, codeBlock.getReturnType(), interpreter.errorPositionFactory().forNode(qualident));
        }
        val parameters = codeBlock.getParameters().stream().map(i -> new DeclParam(i.getValue())).toList();
        val callScope = evalArgsAndCreateCallScope(interpreter, scope, parameters);
        return convertErrorPosition(() -> codeBlock.executeReturningData(interpreter, callScope, metadata, this),
            this, interpreter.errorPositionFactory());
    }

    private Scope evalArgsAndCreateCallScope(Evaluator evaluator,
        Scope scope,
        List<DeclParam> parameters) {
        // The nested scope is labelled e.g. "call-block-f" for qualident f; arguments are still
        // evaluated in the caller's scope, so one argument cannot see another parameter's value.
        val callScope = scope.createNested(this).setLabel("call-block-" + qualident.rawText());
        // allMatch on an empty list is true, so a call with no arguments is validated as
        // positional and passes only if no parameter is mandatory.
        val positional = arguments.stream().allMatch(ArgumentExpr::isPositional);
        // Validation runs before any argument is evaluated, so an invalid call fails without side
        // effects from its arguments.
        validateArgs(evaluator, parameters, positional);
        evalArgs(parameters, evaluator, scope, positional).forEach(callScope::set);
        return callScope;
    }

    private Map<String, RuntimeObject> evalArgs(List<DeclParam> parameters, Evaluator evaluator, Scope scope, boolean positional) {
        val result = new HashMap<String, RuntimeObject>();
        for (int i = 0; i < arguments.size(); i++) {
            ArgumentExpr arg = arguments.get(i);
            // Positional arguments bind to the parameter's primary name by index; named arguments
            // keep the name as written, so f(n: 3) against a parameter named count with alias n
            // stores the value under "n".
            String name = positional ? parameters.get(i).name() : arg.getName().getValue();
            // After validation a matching parameter exists, since every name is known and a
            // positional index is below the parameter count.
            val paramByName = parameters.stream().filter(p -> p.isIn(List.of(name))).findFirst().orElseThrow();
            // A lambda parameter receives the unevaluated argument expression over a copy of the
            // caller's scope; every other argument is evaluated immediately.
            val value = paramByName.lambda() ? new RuntimeLambda(scope.copy(), arg.getValue()) : arg.eval(evaluator, scope);
            // A name given twice in a named call keeps the value of the later argument.
            result.put(name, value);
        }
        return result;
    }

    private void validateArgs(Evaluator evaluator, List<DeclParam> parameters, boolean positional) {
        if (positional) {
            validatePositionalArgs(evaluator, parameters);
        } else {
            validateNamedArgs(evaluator, parameters);
        }
    }

    private void validatePositionalArgs(Evaluator evaluator, List<DeclParam> parameters) {
        final int argsSize = arguments.size();
        final int paramsSize = parameters.size();
        // Only non-optional parameters bound the lower limit; the upper limit is the full
        // parameter count.
        final int mandatoryParamsSize = (int) parameters.stream().filter(not(DeclParam::optional)).count();
        // With three parameters, one optional, four arguments report an expected count of 3 and
        // one argument reports 2.
        if (argsSize > paramsSize || argsSize < mandatoryParamsSize) {
            throw callInvalidNumberArgs(argsSize > paramsSize ? paramsSize : mandatoryParamsSize, argsSize,
                evaluator.errorPositionFactory().forNode(qualident));
        }
    }

    private void validateNamedArgs(Evaluator evaluator, List<DeclParam> parameters) {
        List<String> argNames = arguments.stream().map(a -> a.getName().getValue()).toList();
        List<String> paramNames = parameters.stream().flatMap(DeclParam::names).toList();

        // Unknown names are checked before absent ones, so a call with both problems reports the
        // unknown name.
        for (String argName : argNames) {
            if (!paramNames.contains(argName)) {
                throw callParameterUnknown(argName, evaluator.errorPositionFactory().forNode(qualident));
            }
        }
        for (DeclParam paramName : parameters) {
            // A parameter counts as supplied if either its name or its alias is used.
            if (!paramName.optional() && !paramName.isIn(argNames)) {
                throw callParameterAbsent(paramName.name(), evaluator.errorPositionFactory().forNode(qualident));
            }
        }
    }

    private RuntimeObject evalCodeBlock(CodeBlock codeBlock,
        BlockMetadata metadata,
        Interpreter interpreter,
        Scope scope) {
        // Runs the block as a referenced call in the prepared call scope, passing this node and
        // the block metadata on to the block.
        return convertErrorPosition(() -> codeBlock.executeAsRef(interpreter, scope, metadata, this),
            this, interpreter.errorPositionFactory());
    }

    private RuntimeObject evalFunc(Evaluator evaluator, ExternFunction<?, ?> func, Scope scope) {
        // The function reads its arguments from the call scope built by
        // evalArgsAndCreateCallScope.
        return convertErrorPosition(() -> func.call(evaluator, scope), this, evaluator.errorPositionFactory());
    }

    private RuntimeObject evalMacro(Macro macro, Evaluator evaluator, Scope scope) {
        return convertErrorPosition(() -> macro.evalBodyAsRef(evaluator, scope), this, evaluator.errorPositionFactory());
    }

    private static boolean isCodeBlockVoid(CodeBlock codeBlock) {
        return codeBlock.getReturnType() == CodeBlockReturnType.VOID;
    }

    private static boolean isExternFuncVoid(ExternFunction<?, ?> func) {
        // A built-in is void when its declared return type is exactly RuntimeVoid.
        return func.returnType().equals(RuntimeVoid.class);
    }

    @Override
    public CallCodeBlockExpr visit(final NodeVisitor visitor) {
        return visitor.visitCallCodeBlockExpr(this);
    }

    /**
     * Common view of the parameters of all three callee kinds; the one-argument constructor gives
     * a mandatory, non-lambda parameter without alias.
     */
    private record DeclParam(String name, @Nullable String alias, boolean optional, boolean lambda) {
        public DeclParam(String name) {
            this(name, null, false, false);
        }

        Stream<String> names() {
            // Yields the name, followed by the alias when one is declared; both are accepted in
            // named calls.
            return alias == null ? Stream.of(name) : Stream.of(name, alias);
        }

        boolean isIn(Collection<String> otherNames) {
            // True when any of this parameter's names occurs in the given collection.
            return names().anyMatch(otherNames::contains);
        }
    }
}
