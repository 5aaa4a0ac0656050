/*
 * Turns rows of Java objects into SQL INSERT text for one table. The constructor inspects each
 * column's data type once and stores a per-column conversion record, kept in the same order as the
 * columns. mapCell uses that record to turn each cell into SQL text by handling NULL, quoting with
 * escaping, normalising booleans or running subclass conversion functions.
 * generateInsertWithColumns builds the statement head and generateInsertRow builds one
 * parenthesised value tuple. generateInsertQueries hands this generator and the rows to iterators
 * that assemble the full queries, while subclasses supply the dialect details: quote and escape
 * characters, type classification and conversion functions.
 */
package com.quabevel.pro.platform.api.sql.sqlgenerator;

import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.platform.api.model.Column;
import com.quabevel.pro.platform.api.model.DbObject;
import com.quabevel.pro.platform.api.model.HasDataType;
import com.quabevel.pro.platform.commonapi.dataimport.datainsert.sqlgenerator.InsertQueryIterator;
import com.quabevel.pro.platform.commonapi.dataimport.datainsert.sqlgenerator.InsertStatementIterator;
import com.quabevel.pro.platform.commonapi.dataimport.datainsert.sqlgenerator.InsertWithRowsScriptGenerator;
import com.quabevel.pro.platform.commonapi.dataimport.datainsert.sqlgenerator.IterableImpl;
import com.quabevel.pro.platform.commonapi.dataimport.datainsert.sqlgenerator.Messages;
import com.quabevel.pro.platform.commonapi.dataimport.datainsert.sqlgenerator.option.AdvancedQueryGeneratorOptions;
import com.quabevel.pro.platform.commonapi.datatype.DataType;
import com.quabevel.pro.platform.commonapi.datatype.DataTypeParser;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.LiteralUtils;
import com.quabevel.pro.platform.commonapi.sql.sqlgenerator.builder.InsertSqlBuilder;

import java.beans.ConstructorProperties;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.Immutable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractInsertWithRowsScriptGenerator implements InsertWithRowsScriptGenerator {

    private static final Logger log = LoggerFactory.getLogger(AbstractInsertWithRowsScriptGenerator.class);

    /**
     * SQL path of the target table, written after INTO.
     */
    protected final String tableSqlPath;

    /**
     * Columns in the order that row values arrive: the cell at index i is handled with
     * columns.get(i) and conversions.get(i).
     */
    protected final List<Column> columns;

    protected final AdvancedQueryGeneratorOptions queryOptions;

    /**
     * Per-column decisions taken once from the data type: whether values get quoted, whether they
     * are booleans, which conversion functions to chain, and the upper-cased type name passed to
     * isAlreadyEnclosedValue.
     */
    private record ColumnConversion(
            boolean isEnclosing,
            boolean isBoolean,
            List<Function<InsertCell,InsertCell>> functions,
            String upperCaseDataTypeName
    ) {
    }

    /**
     * Index-aligned with columns; it is built in the constructor and never changed afterwards.
     */
    private final List<ColumnConversion> conversions;

    /**
     * Cell passed through the conversion functions, holding its position, its current SQL text and
     * its column. The with-methods return a copy and never mutate the cell.
     */
    @Immutable
    public static class InsertCell {
        public final int index;
        public final String value;
        public final Column column;

        /**
         * Starting point for building a cell: index 0, an empty value and no column, each replaced
         * later through the with-methods.
         */
        public static InsertCell createDefault() {
            return new InsertCell(0, "", null);
        }

        @ConstructorProperties({"index", "value", "column"})
        private InsertCell(final int index, final String value, final Column column) {
            this.index = index;
            this.value = value;
            this.column = column;
        }

        /**
         * Two cells are equal when index, value and column all match, and two nulls count as
         * equal. The canEqual check lets a subclass refuse equality, which keeps the comparison
         * symmetric.
         */
        @Override
        public boolean equals(final Object o) {
            if (o == this) {
                return true;
            }
            if (!(o instanceof InsertCell other)) {
                return false;
            }
            if (!other.canEqual(this)) {
                return false;
            }
            if (index != other.index) {
                return false;
            }
            if (value == null ? other.value != null : !value.equals(other.value)) {
                return false;
            }
            return column == null ? other.column == null : column.equals(other.column);
        }

        protected boolean canEqual(final Object other) {
            return other instanceof InsertCell;
        }

        /**
         * Combines the fields with multiplier 59 and uses 43 for null. For example, index 2 with a
         * null value and a null column gives 1*59+2=61, then 61*59+43=3642, then
         * 3642*59+43=214921.
         */
        @Override
        public int hashCode() {
            int result = 1;
            result = result * 59 + index;
            result = result * 59 + (value == null ? 43 : value.hashCode());
            result = result * 59 + (column == null ? 43 : column.hashCode());
            return result;
        }

        /**
         * Returns the same instance when the index is unchanged, otherwise a copy.
         */
        public InsertCell withIndex(final int index) {
            return this.index == index ? this : new InsertCell(index, value, column);
        }

        /**
         * The check compares references, so an equal but distinct string still produces a new
         * copy.
         */
        public InsertCell withValue(final String value) {
            return this.value == value ? this : new InsertCell(index, value, column);
        }

        public InsertCell withColumn(final Column column) {
            return this.column == column ? this : new InsertCell(index, value, column);
        }
    }

    protected AbstractInsertWithRowsScriptGenerator(
            final String tableSqlPath,
            final List<Column> columns,
            final AdvancedQueryGeneratorOptions queryOptions
    ) {
        this.tableSqlPath   = tableSqlPath;
        this.columns        = columns;
        this.queryOptions   = queryOptions;

        // The abstract methods reached through getConversion run here, before any subclass
        // constructor body, so they must not rely on subclass instance fields.
        conversions         = columns.stream()
                .map(HasDataType::getDataType)
                .map(dataType -> getConversion(dataType, queryOptions))
                .toList();
    }

    /**
     * Nests statement iteration inside query iteration, passing this generator and the query
     * options along with the rows.
     */
    @Override
    public Iterable<String> generateInsertQueries(final Iterator<Object[]> rows) {
        return new IterableImpl<>(
                new InsertQueryIterator(
                        this,
                        new InsertStatementIterator(this, rows, queryOptions)));
    }

    @Override
    public boolean isInsertStatementExceedsComplexityLimit(final int rows, final int columns) {
        // By default the generator reports no limit; subclasses override this when their target
        // has one.
        return false; // No limit known
    }

    @Override
    public void validateColumnNumber(final int columns) {
        /* Does nothing by default */
    }

    protected abstract boolean isNumericDataType(@Nonnull final String dataTypeName);

    protected abstract boolean isEnclosingDataType(@Nonnull final String dataTypeName);

    /**
     * Hook that lets a dialect skip quoting a value it already recognises as a literal; by default
     * every value of an enclosing type is quoted.
     */
    protected boolean isAlreadyEnclosedValue(@Nonnull final String dataTypeName, @Nonnull final String value) {
        return false;
    }

    protected abstract boolean isBooleanDataType(@Nonnull final String dataTypeName);

    protected abstract List<Function<InsertCell,InsertCell>> getTypeConversionFunctions(
            final DataType dataType,
            final AdvancedQueryGeneratorOptions queryOptions
    );

    protected abstract char getLiteralQuoteChar();

    protected abstract char getEscapeChar();

    @Override
    public abstract boolean isInsertExceedsQuerySizeLimit(final int rows, final int columns);

    /**
     * Column names in column order, as used in the INSERT column list.
     */
    protected List<String> columnNames() {
        return columns
                .stream()
                .map(DbObject::getName)
                .toList();
    }

    protected void appendInsert(final StringBuilder sb) {
        InsertSqlBuilder.appendInsert(sb);
    }

    protected void appendInto(final StringBuilder sb, final String path) {
        sb.append("INTO").append(' ').append(path).append(' ');
    }

    /**
     * Puts each name on its own indented line, with a leading comma on every name after the first;
     * for a and b this gives "(\n    a\n    , b\n)".
     */
    protected void appendColumns(final StringBuilder sb, final List<String> children) {
        sb.append('(')
                .append("\n    ")
                .append(String.join("\n    , ", children))
                .append("\n")
                .append(')');
    }

    protected void appendValues(final StringBuilder sb) {
        sb.append(' ').append("VALUES").append("\n    "); // indentation for first item
    }


    /**
     * Produces one string per cell. The row must not hold more values than there are columns,
     * since each index is looked up in columns.
     */
    public Stream<String> mapRow(
            final Object[] row,
            final AdvancedQueryGeneratorOptions queryOptions,
            final boolean isFirstRow
    ) {
        return IntStream.range(0, row.length)
                .mapToObj(index -> mapCell(index, row[index], queryOptions, isFirstRow));
    }

    protected String mapCell(
            final int index,
            final Object cell,
            final AdvancedQueryGeneratorOptions queryOptions,
            final boolean isFirstRow
    ) {
        final Column column = columns.get(index);

        // A null cell in a non-nullable column throws. Otherwise it becomes plain NULL, or on the
        // first row whatever castFirstRowNullIfRequired returns.
        if (cell == null) {
            if (!column.isNullable()) {
                throw new QuabevelRuntimeException(Messages.getNullValueInNonNullableColumn(column.getName()));
            }
            return isFirstRow
                   ? castFirstRowNullIfRequired(column.getDataType())
                   : "NULL";

        } else {
            String value = cell.toString();
            final ColumnConversion conversion = conversions.get(index);

            // Quoting happens first and the quoted value then goes on to the conversion functions.
            // Booleans return at once, so their conversion functions and the first-row cast never
            // apply. A type marked both enclosing and boolean is only quoted.
            if (conversion.isEnclosing()) {
                value = encloseValue(value, conversion.upperCaseDataTypeName());
            } else if (conversion.isBoolean()) {
                return mapBoolean(value);
            }
            // On the first row, a column with no conversion functions goes through
            // castFirstRowValueIfRequired. Otherwise the functions are chained with andThen in
            // list order; an empty list reduces to identity and leaves the value unchanged.
            InsertCell insertCell = InsertCell.createDefault()
                    .withValue(value)
                    .withColumn(column)
                    .withIndex(index);

            // Conversion functions are applied in order on top of the (possibly enclosed) value
            return isFirstRow && conversion.functions().isEmpty()
                   ? castFirstRowValueIfRequired(insertCell)
                   : conversion
                        .functions()
                        .stream()
                        .reduce(Function.identity(),Function::andThen).apply(insertCell).value;
        }
    }

    /**
     * With quote char ' the value abc becomes 'abc'; escapeString first handles any quote or
     * escape characters inside the value.
     */
    protected String encloseValue(final String value, final String dataTypeName) {
        return isAlreadyEnclosedValue(dataTypeName, value)
               ? value
               : getLiteralQuoteChar()
                + LiteralUtils.escapeString(value, getLiteralQuoteChar(), getEscapeChar())
                + getLiteralQuoteChar();
    }

    /**
     * It is used to cast the NULL value of a first row's cell if needed
     * @return NULL or a cast of NULL to the given data type
     */
    protected String castFirstRowNullIfRequired(final DataType dataType) {
        return "NULL";
    }

    /**
     * By default the value is returned unchanged; a dialect can override this to add a type cast
     * on the first row.
     */
    protected String castFirstRowValueIfRequired(final InsertCell insertCell) {
        return insertCell.value;
    }

    @Override
    public String generateInsertRow(final Object[] row, final AdvancedQueryGeneratorOptions queryOptions, final boolean isFirstRow) {
        // For example, the row {1, null} with a nullable second column, on a later row where the
        // first column neither quotes nor converts, gives "(1, NULL)".
        return "(" + mapRow(row, queryOptions, isFirstRow).collect(Collectors.joining(", ")) + ")";
    }

    protected static Function<InsertCell,InsertCell> dateTypeCastFunction(final String datePattern) {
        // For value 'v' and pattern P this produces TO_DATE('v', 'P').
        return cell -> cell.withValue(String.format("TO_DATE(%s, '%s')", cell.value, datePattern));
    }

    protected static Function<InsertCell,InsertCell> timestampTypeCastFunction(final String datePattern) {
        // For value 'v' and pattern P this produces TO_TIMESTAMP('v', 'P').
        return cell -> cell.withValue(String.format("TO_TIMESTAMP(%s, '%s')", cell.value, datePattern));
    }

    @Override
    public String generateInsertWithColumns() {
        // Builds the statement head through VALUES. For path t and columns a and b, the insert
        // keyword is followed by "INTO t (" with the column list, then ") VALUES\n    ", ready for
        // the first row tuple.
        final StringBuilder sb = new StringBuilder();
        appendInsert(sb);
        appendInto(sb, tableSqlPath);
        appendColumns(sb, columnNames());
        appendValues(sb);
        return sb.toString();
    }

    private String mapBoolean(@Nonnull final String value) {
        return mapBoolean(getBooleanValue(value));
    }

    protected String mapBoolean(final boolean value) {
        return value ? "TRUE" : "FALSE";
    }

    /**
     * isTrue is checked before isFalse, and text matching neither throws QuabevelRuntimeException
     * with the value in its message.
     */
    protected boolean getBooleanValue(@Nonnull final String value) {
        if (DataTypeParser.isTrue(value)) {
            return true;
        }
        if (DataTypeParser.isFalse(value)) {
            return false;
        }

        throw new QuabevelRuntimeException(Messages.getUnknownBooleanValueMessage(value));
    }

    private ColumnConversion getConversion(final DataType dataType, final AdvancedQueryGeneratorOptions queryOptions) {
        // The name is upper-cased with the English locale, so classification does not shift with
        // the default locale.
        final String dataTypeName = dataType.getName().toUpperCase(Locale.ENGLISH);
        return new ColumnConversion(
                isEnclosingDataType(dataTypeName),
                isBooleanDataType(dataTypeName),
                getTypeConversionFunctions(dataType, queryOptions),
                dataType.getName().toUpperCase(Locale.ENGLISH)
        );
    }

    public List<Column> getColumns() {
        return columns;
    }
}
