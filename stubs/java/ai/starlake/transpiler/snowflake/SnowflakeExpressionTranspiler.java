/*
 * Stand-in for the outside "ai.starlake.transpiler" library (see JSQLTranspiler): the expression
 * visitor for Snowflake expressions, with the date-part helper its Iceberg subclass uses to turn
 * DATEADD(part, n, date) into an INTERVAL.
 */
package ai.starlake.transpiler.snowflake;

import ai.starlake.transpiler.JSQLExpressionTranspiler;

import java.util.Locale;
import java.util.Map;

import net.sf.jsqlparser.expression.Expression;
import net.sf.jsqlparser.expression.StringValue;
import net.sf.jsqlparser.schema.Column;
import net.sf.jsqlparser.util.deparser.SelectDeParser;

public class SnowflakeExpressionTranspiler extends JSQLExpressionTranspiler {

    private static final Map<String, String> DATE_PART_SYNONYMS = Map.ofEntries(
            Map.entry("Y", "YEAR"), Map.entry("YY", "YEAR"), Map.entry("YYY", "YEAR"), Map.entry("YYYY", "YEAR"),
            Map.entry("YR", "YEAR"), Map.entry("YEARS", "YEAR"), Map.entry("YRS", "YEAR"),
            Map.entry("MM", "MONTH"), Map.entry("MON", "MONTH"), Map.entry("MONS", "MONTH"), Map.entry("MONTHS", "MONTH"),
            Map.entry("W", "WEEK"), Map.entry("WK", "WEEK"), Map.entry("WEEKOFYEAR", "WEEK"), Map.entry("WOY", "WEEK"),
            Map.entry("WY", "WEEK"),
            Map.entry("D", "DAY"), Map.entry("DD", "DAY"), Map.entry("DAYS", "DAY"), Map.entry("DAYOFMONTH", "DAY"),
            Map.entry("H", "HOUR"), Map.entry("HH", "HOUR"), Map.entry("HR", "HOUR"), Map.entry("HOURS", "HOUR"),
            Map.entry("HRS", "HOUR"),
            Map.entry("M", "MINUTE"), Map.entry("MI", "MINUTE"), Map.entry("MIN", "MINUTE"), Map.entry("MINUTES", "MINUTE"),
            Map.entry("MINS", "MINUTE"),
            Map.entry("S", "SECOND"), Map.entry("SEC", "SECOND"), Map.entry("SECONDS", "SECOND"), Map.entry("SECS", "SECOND"));

    public SnowflakeExpressionTranspiler(final SelectDeParser selectVisitor, final StringBuilder buffer) {
        super(selectVisitor, buffer);
    }

    /**
     * The interval unit text for a Snowflake date part, given as a name (day) or a string ('dd'):
     * a string value with a leading blank, e.g. ' DAY', to be appended to the amount.
     */
    protected static Expression toDateTimePart(final Expression datePart) {
        final String text = datePart instanceof StringValue value
                ? value.getValue()
                : datePart instanceof Column column ? column.getColumnName() : datePart.toString();
        final String upper = text.trim().toUpperCase(Locale.ENGLISH);
        return new StringValue(" " + DATE_PART_SYNONYMS.getOrDefault(upper, upper));
    }
}
