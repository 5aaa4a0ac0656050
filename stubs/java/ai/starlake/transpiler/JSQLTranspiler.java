/*
 * Stand-in for the outside "ai.starlake.transpiler" library, which no registry serves. Only what the
 * Iceberg SQL processor calls: a statement deparser (JSqlParser) whose select and expression
 * visitors are the classes given, sharing one output buffer, so a subclass of the expression
 * visitor can check and rewrite function calls while the statement is written back out as SQL.
 */
package ai.starlake.transpiler;

import java.lang.reflect.InvocationTargetException;
import java.util.LinkedHashMap;
import java.util.Map;

import net.sf.jsqlparser.expression.ExpressionVisitor;
import net.sf.jsqlparser.util.deparser.SelectDeParser;
import net.sf.jsqlparser.util.deparser.StatementDeParser;

public class JSQLTranspiler extends StatementDeParser {

    protected final Map<String, Object> parameters = new LinkedHashMap<>();
    protected final JSQLExpressionTranspiler expressionTranspiler;

    public JSQLTranspiler(final Class<? extends SelectDeParser> selectTranspilerClass,
                          final Class<? extends JSQLExpressionTranspiler> expressionTranspilerClass)
            throws InvocationTargetException, NoSuchMethodException, InstantiationException, IllegalAccessException {
        this(Wiring.of(new StringBuilder(), selectTranspilerClass, expressionTranspilerClass));
    }

    private JSQLTranspiler(final Wiring wiring) {
        super(wiring.expression(), wiring.select(), wiring.builder());
        this.expressionTranspiler = wiring.expression();
    }

    private record Wiring(StringBuilder builder, SelectDeParser select, JSQLExpressionTranspiler expression) {
        static Wiring of(final StringBuilder builder,
                         final Class<? extends SelectDeParser> selectClass,
                         final Class<? extends JSQLExpressionTranspiler> expressionClass)
                throws InvocationTargetException, NoSuchMethodException, InstantiationException, IllegalAccessException {
            // The select visitor is made first and gets its expression visitor once that exists,
            // since each needs the other.
            final SelectDeParser select = selectClass
                    .getConstructor(ExpressionVisitor.class, StringBuilder.class)
                    .newInstance(null, builder);
            final JSQLExpressionTranspiler expression = expressionClass
                    .getConstructor(SelectDeParser.class, StringBuilder.class)
                    .newInstance(select, builder);
            select.setExpressionVisitor(expression);
            return new Wiring(builder, select, expression);
        }
    }
}
