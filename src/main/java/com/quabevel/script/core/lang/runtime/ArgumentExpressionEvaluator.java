/*
 * Turns a raw argument into a runtime value. Non-string values go straight through RuntimeTypes
 * conversion. Strings are parsed as an expression against the environment's global scope and then
 * evaluated in the caller's scope. Parse and evaluation failures both become
 * QuabevelScriptException naming the parameter, and exceptions already of that type are rebuilt at
 * the caller's error position when one is given.
 */
package com.quabevel.script.core.lang.runtime;

import com.quabevel.script.api.QuabevelScriptException;
import com.quabevel.script.api.ErrorPosition;
import com.quabevel.script.api.LanguageEnvironment;
import com.quabevel.script.core.lang.Scope;
import com.quabevel.script.core.lang.SourceCode;
import com.quabevel.script.core.lang.ast.QuabevelScriptParser;
import com.quabevel.script.core.lang.ast.ParseException;
import com.quabevel.script.core.lang.ast.expression.Expr;

import javax.annotation.Nullable;

/**
 * Evaluates a raw runtime argument as an QuabevelScript expression when the caller supplied a string.
 */
public final class ArgumentExpressionEvaluator {

  private ArgumentExpressionEvaluator() {}

  public static RuntimeObject eval(
      Evaluator evaluator,
      Scope scope,
      SourceCode origin,
      String name,
      Object value,
      @Nullable ErrorPosition position) {
    if (value instanceof String source) {
      // A blank string, whether empty or whitespace only, yields a null value with no origin node
      // and is never parsed.
      if (source.isBlank()) {
        return new RuntimeNull(null);
      }
      var parsedExpr = parse(evaluator.environment(), origin, name, source, position);
      return evaluate(parsedExpr, evaluator, scope, name, position);
    }
    return RuntimeTypes.toRuntimeObject(value);
  }

  private static RuntimeObject evaluate(
      Expr expr,
      Evaluator evaluator,
      Scope scope,
      String name,
      @Nullable ErrorPosition position) {
    try {
      return expr.eval(evaluator, scope);
    } catch (QuabevelScriptException e) {
      throw reanchor(e, position);
    } catch (RuntimeException e) {
      throw new QuabevelScriptException(
          "Failed to evaluate parameter '%s': %s".formatted(name, e.getMessage()), e, position);
    }
  }

  private static Expr parse(
      LanguageEnvironment environment,
      SourceCode origin,
      String name,
      String source,
      @Nullable ErrorPosition position) {
    try {
      return QuabevelScriptParser.parseExpression(
          origin.withCode(source),
          environment.globalScope,
          environment.defaultCodeBlockType,
          environment.parametersContext,
          environment.errorPositionFactory);
    } catch (QuabevelScriptException e) {
      throw reanchor(e, position);
    } catch (ParseException | RuntimeException e) {
      throw new QuabevelScriptException(
          "Invalid value for parameter '%s': %s".formatted(name, e.getMessage()), e, position);
    }
  }

  private static QuabevelScriptException reanchor(
      QuabevelScriptException e, @Nullable ErrorPosition position) {
    // With no position the original exception is rethrown as is. Otherwise only the position
    // changes: the message and cause are copied from the original into a new exception.
    if (position == null) {
      return e;
    }
    return new QuabevelScriptException(e.getMessage(), e.getCause(), position);
  }
}
