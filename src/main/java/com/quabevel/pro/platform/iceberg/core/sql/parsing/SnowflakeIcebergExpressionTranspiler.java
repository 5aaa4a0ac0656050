/*
 * Checks the name of each function and analytic expression before handing it to the Snowflake
 * expression transpiler. A name in neither allow-list, or any qualified function call, raises a
 * RuntimeException. DATEADD with three arguments is rewritten in place into date_add before it is
 * delegated. An identity set makes sure each node is checked and rewritten only the first time it
 * is visited.
 */
package com.quabevel.pro.platform.iceberg.core.sql.parsing;

import ai.starlake.transpiler.snowflake.SnowflakeExpressionTranspiler;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Locale;
import java.util.Set;

import net.sf.jsqlparser.expression.AnalyticExpression;
import net.sf.jsqlparser.expression.BinaryExpression;
import net.sf.jsqlparser.expression.CastExpression;
import net.sf.jsqlparser.expression.DateTimeLiteralExpression;
import net.sf.jsqlparser.expression.Expression;
import net.sf.jsqlparser.expression.Function;
import net.sf.jsqlparser.expression.StringValue;
import net.sf.jsqlparser.expression.operators.relational.ExpressionList;
import net.sf.jsqlparser.expression.operators.relational.ParenthesedExpressionList;
import net.sf.jsqlparser.util.deparser.SelectDeParser;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Snowflake expression transpiler with Iceberg-specific support checks.
 *
 * <p>Functions must be listed in either TranspiledSnowflakeFunctions or
 * SnowflakePassthroughFunctions. Other functions and qualified function calls are rejected so
 * hybrid execution falls back.
 */
public class SnowflakeIcebergExpressionTranspiler extends SnowflakeExpressionTranspiler {

  private static final Logger log =
          LoggerFactory.getLogger(SnowflakeIcebergExpressionTranspiler.class);

  /**
   * Uses identity instead of equals, so equal but separate nodes are each checked. A second visit
   * of the same node skips the checks, because after the rewrite its name is date_add, which
   * neither list contains. Without the set, a node visited again would be rejected or rewritten
   * twice.
   */
  private final Set<Expression> visitedExpressions =
          Collections.newSetFromMap(new IdentityHashMap<>());

  public SnowflakeIcebergExpressionTranspiler(SelectDeParser selectVisitor, StringBuilder buffer) {
    super(selectVisitor, buffer);
  }

  @Override
  public <S> StringBuilder visit(Function function, S context) {
    if (!visitedExpressions.add(function)) {
      return super.visit(function, context);
    }

    // Uppercases with a fixed locale so that the lookup matches the uppercase set entries whatever
    // the default locale.
    String name = function.getName().toUpperCase(Locale.ENGLISH);
    assertAllowed(function, name);

    // DAY,numeric_expression,date/time expression
    ExpressionList<? extends Expression> params =
            (ExpressionList<? extends Expression>) function.getParameters();
    // For example, DATEADD(day, 3, col) becomes date_add(col, CAST((3 || part) AS INTERVAL)),
    // where part is the date part converted from day. Calls with any other number of arguments are
    // left unchanged.
    if ("DATEADD".equals(name) && params != null && params.size() == 3) {
      function.setName("date_add");
      var intervalParam =
              new CastExpression(
                      new ParenthesedExpressionList(
                              BinaryExpression.concat(params.get(1), toDateTimePart(params.get(0)))),
                      "INTERVAL");

      Expression dateParam = params.get(2);
      // A string or date/time literal as the third argument is first wrapped in CAST(... AS DATE).
      // Both branches put the date first and the interval second.
      if (dateParam instanceof StringValue || dateParam instanceof DateTimeLiteralExpression) {
        dateParam = new CastExpression(null, dateParam, "DATE");
        function.setParameters(dateParam, intervalParam);
      } else {
        function.setParameters(dateParam, intervalParam);
      }
    }

    return super.visit(function, context);
  }

  @Override
  public <S> StringBuilder visit(AnalyticExpression analyticExpression, S context) {
    if (!visitedExpressions.add(analyticExpression)) {
      return super.visit(analyticExpression, context);
    }

    String name = analyticExpression.getName();
    // Analytic expressions without a name are not checked.
    if (name != null) {
      String upperName = name.toUpperCase(Locale.ENGLISH);
      assertAllowed(analyticExpression, upperName);
    }
    return super.visit(analyticExpression, context);
  }

  /**
   * Strips a trailing $$ and rejects a qualified call, even when its last part is listed. It then
   * accepts the name if either set contains it; otherwise it logs and throws. For example, COUNT$$
   * is checked as COUNT, and my_schema.my_fn always throws.
   */
  private static void assertAllowed(Expression expression, String name) {

    // Drop a trailing $$ suffix
    if (name.endsWith("$$")) {
      name = name.substring(0, name.length() - 2);
    }

    if (expression instanceof Function function && function.getMultipartName().size() > 1) {
      String fqn = String.join(".", function.getMultipartName());
      log.info("Hybrid execution fallback: qualified function call not supported: {}", fqn);
      throw new RuntimeException("Hybrid execution does not support qualified function call: " + fqn);
    }

    if (TranspiledSnowflakeFunctions.NAMES.contains(name)
            || SnowflakePassthroughFunctions.NAMES.contains(name)) {
      return;
    }

    log.info("Hybrid execution fallback: function not supported: {}", name);
    throw new RuntimeException("Hybrid execution does not support function: " + name);
  }
}
