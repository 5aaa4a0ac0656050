/*
 * Stand-in for the outside "ai.starlake.transpiler" library (see JSQLTranspiler): the select
 * visitor for Snowflake statements, JSqlParser's select deparser.
 */
package ai.starlake.transpiler.snowflake;

import net.sf.jsqlparser.expression.ExpressionVisitor;
import net.sf.jsqlparser.util.deparser.SelectDeParser;

public class SnowflakeSelectTranspiler extends SelectDeParser {

    public SnowflakeSelectTranspiler(final ExpressionVisitor<StringBuilder> expressionVisitor, final StringBuilder buffer) {
        super(expressionVisitor, buffer);
    }
}
