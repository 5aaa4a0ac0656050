/*
 * Stand-in for the outside "ai.starlake.transpiler" library (see JSQLTranspiler): the expression
 * visitor base, a JSqlParser expression deparser that carries the transpiler's parameters.
 */
package ai.starlake.transpiler;

import java.util.LinkedHashMap;
import java.util.Map;

import net.sf.jsqlparser.util.deparser.ExpressionDeParser;
import net.sf.jsqlparser.util.deparser.SelectDeParser;

public class JSQLExpressionTranspiler extends ExpressionDeParser {

    public final Map<String, Object> parameterMap = new LinkedHashMap<>();

    public JSQLExpressionTranspiler(final SelectDeParser selectVisitor, final StringBuilder buffer) {
        super(selectVisitor, buffer);
    }
}
