package com.quabevel.amp.platformplugin.api.dataimport.datainsert.sqlgenerator;

import com.quabevel.amp.platformplugin.model.entities.api.Column;
import com.quabevel.amp.platformplugin.model.entities.base.table.AbstractTable;
import com.quabevel.pro.common.exceptions.QuabevelRuntimeException;
import com.quabevel.pro.platform.commonapi.dataimport.datainsert.sqlgenerator.InsertQueryIterator;
import com.quabevel.pro.platform.commonapi.dataimport.datainsert.sqlgenerator.InsertStatementIterator;
import com.quabevel.pro.platform.commonapi.dataimport.datainsert.sqlgenerator.InsertWithRowsScriptGenerator;
import com.quabevel.pro.platform.commonapi.dataimport.datainsert.sqlgenerator.IterableImpl;
import com.quabevel.pro.platform.commonapi.dataimport.datainsert.sqlgenerator.Messages;
import com.quabevel.pro.platform.commonapi.dataimport.datainsert.sqlgenerator.option.AdvancedQueryGeneratorOptions;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;
import com.quabevel.pro.platform.commonapi.datatype.DataType;
import com.quabevel.pro.platform.commonapi.datatype.DataTypeParser;
import com.quabevel.pro.platform.commonapi.sql.NameSource;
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

/**
 * Base for DBMS-specific INSERT generators; per-column conversions are resolved once at
 * construction so each cell only looks up its column's entry by index.
 */
public abstract class AbstractInsertWithRowsScriptGenerator implements InsertWithRowsScriptGenerator {
    private static final Logger log = LoggerFactory.getLogger(AbstractInsertWithRowsScriptGenerator.class);

    @Nonnull
    protected final AbstractTable table;

    /**
     * Columns of the target table to insert the data into, in insert order.
     */
    @Nonnull
    protected final List<Column<?>> projectableColumns;

    protected final AdvancedQueryGeneratorOptions queryOptions;

    private final List<ColumnConversion> conversions;

    protected AbstractInsertWithRowsScriptGenerator(@Nonnull final AbstractTable table,
                                                    @Nonnull final List<Column<?>> projectableColumns,
                                                    final AdvancedQueryGeneratorOptions queryOptions) {
        this.table = table;
        this.projectableColumns = projectableColumns;
        this.queryOptions = queryOptions;
        // Conversions are built in the same order as projectableColumns, so index i in a row, a
        // column and a conversion all refer to the same column. getConversion calls abstract
        // methods from the constructor, so subclass overrides run before subclass fields are set.
        this.conversions = projectableColumns.stream()
                .map(Column::getDataType)
                .map(dataType -> this.getConversion(dataType, queryOptions))
                .toList();
    }

    @Override
    public Iterable<String> generateInsertQueries(final Iterator<Object[]> rows) {
        return new IterableImpl<>(new InsertQueryIterator(this,
                new InsertStatementIterator(this, rows, queryOptions)));
    }

    @Override
    public boolean isInsertStatementExceedsComplexityLimit(final int rows, final int columns) {
        return false;
    }

    @Override
    public void validateColumnNumber(final int columns) {
        // DBMS specific
    }

    /**
     * Is to recognize value as Number and allow insert it plain WITHOUT enclosing in single quotes.
     * This method must return {@code true}
     * only for datatypes that desire to use user input without changing at all.
     *
     * @param dataTypeName datatype name
     * @return {@code true} if data type value is expected to be inserted as is during SQL generation process
     */
    protected abstract boolean isNumericDataType(@Nonnull final String dataTypeName);

    /**
     * Is to recognize value as String and plan to enclose it in single quotes.
     *
     * @param dataTypeName datatype name
     * @return {@code true} if data type value is expected to be enclosed in single quotes during SQL generation process
     */
    protected abstract boolean isEnclosingDataType(@Nonnull final String dataTypeName);

    /**
     * Is to recognize if value is already enclosed (in single quotes) and hence enclosing is not required.
     *
     * @param dataTypeName datatype name
     * @param value        cell value
     * @return {@code true} if the value is already enclosed and no more enclosing is required. Default is {@code false}.
     */
    protected boolean isAlreadyEnclosedValue(@Nonnull final String dataTypeName,
                                             @Nonnull final String value) {
        return false;
    }

    /**
     * Is to recognize value as Boolean and plan to transform it to Boolean literal in current DBMS.
     *
     * @param dataTypeName datatype name
     * @return {@code true} if type is expected to be considered as Boolean
     */
    protected abstract boolean isBooleanDataType(@Nonnull final String dataTypeName);

    /**
     * Returns series of conversion functions applied during each query generation.
     * Evaluated upfront to have smaller list to iterate.
     *
     * @param dataTypeName datatype name
     * @param queryOptions additional options. Can hold data types formatting patterns.
     * @return series of functions to execute on cell that must hold column+value
     */
    protected abstract List<Function<InsertCell, InsertCell>> getTypeConversionFunctions(final String dataTypeName,
                                                                                         final AdvancedQueryGeneratorOptions queryOptions);


    protected abstract char getLiteralQuoteChar();

    protected abstract char getEscapeChar();

    /**
     * Tables with a parent are addressed by their qualified SQL path; a top-level table uses its
     * bare name.
     */
    protected String rootPath(final AbstractTable table) {
        return table.getParent() != null ? table.getSqlPath() : table.getName();
    }

    protected List<String> columnNames() {
        return projectableColumns.stream().map(NameSource::getName).toList();
    }

    /**
     * Write SQL generated by {@code InsertSqlBuilder} directly into passed {@code StringBuilder}.
     *
     * @param sb {@code StringBuilder} instance to write SQL script to.
     */
    protected void appendInsert(final StringBuilder sb) {
        InsertSqlBuilder.appendInsert(sb);
    }

    /**
     * Write the {@code INTO} clause directly into passed {@code StringBuilder}.
     *
     * @param sb   {@code StringBuilder} instance to write SQL script to.
     * @param path a path to the table. Generated by {@link AbstractInsertWithRowsScriptGenerator#rootPath(AbstractTable)}.
     */
    protected void appendInto(final StringBuilder sb, final String path) {
        sb.append("INTO").append(' ').append(path).append(' ');
    }

    /**
     * Write the column list directly into passed {@code StringBuilder}.
     *
     * @param sb       {@code StringBuilder} instance to write SQL script to.
     * @param children an ordered collection of columns to insert the data into.
     */
    protected void appendColumns(final StringBuilder sb, final List<String> children) {
        // Columns are written one per line, e.g. ["a","b"] gives "(\n    a\n    , b\n)".
        sb.append('(').append("\n")
                .append("    ")
                .append(String.join("\n    , ", children))
                .append("\n").append(')');
    }

    /**
     * Write the {@code VALUES} keyword directly into passed {@code StringBuilder}.
     *
     * @param sb {@code StringBuilder} instance to write SQL script to.
     */
    protected void appendValues(final StringBuilder sb) {
        sb.append(' ').append("VALUES").append("\n");
        sb.append("    ");
    }

    public Stream<String> mapRow(final Object[] row,
                                 final AdvancedQueryGeneratorOptions queryOptions,
                                 final boolean isFirstRow) {
        return IntStream.range(0, row.length)
                .mapToObj(index -> mapCell(index, row[index], queryOptions, isFirstRow));
    }

    /**
     * The index selects both the column and its conversion, so a row longer than
     * projectableColumns fails with an index error.
     */
    protected String mapCell(final int index,
                             final Object cell,
                             final AdvancedQueryGeneratorOptions queryOptions,
                             final boolean isFirstRow) {
        final Column<?> column = projectableColumns.get(index);
        // A null cell becomes SQL NULL only for nullable columns; for a non-nullable column the
        // whole generation stops with an exception.
        if (cell == null) {
            if (column.isNullable()) {
                return isFirstRow ? castFirstRowNullIfRequired(column.getDataType()) : "NULL";
            }
            throw new QuabevelRuntimeException(Messages.getNullValueInNonNullableColumn(column.getName()));
        }
        String value = cell.toString();

        final ColumnConversion conversion = this.conversions.get(index);
        // Enclosing takes precedence over boolean: a type reported as both is quoted and then run
        // through the conversion functions, never mapped to TRUE/FALSE.
        if (conversion.isEnclosing()) {
            value = encloseValue(value, conversion.upperCaseDataTypeName());
        } else if (conversion.isBoolean()) {
            // Boolean values skip the conversion functions entirely; unrecognized text such as
            // "maybe" throws from getBooleanValue.
            return mapBoolean(value);
        }

        // The identity seed makes an empty function list return the cell unchanged; otherwise
        // functions run in list order, so a later function wraps the output of an earlier one.
        Function<InsertCell, InsertCell> allFunctions = conversion.functions.stream()
                .reduce(function -> function, Function::andThen);

        // Functions receive the already quoted value, so a date cast yields e.g.
        // TO_DATE('2020-01-02', 'YYYY-MM-DD').
        InsertCell insertCell = allFunctions.apply(InsertCell.createDefault()
                .withValue(value)
                .withColumn(column)
                .withIndex(index));

        return insertCell.value;
    }

    /**
     * Quote characters inside the value are escaped with getEscapeChar before the value is wrapped
     * in getLiteralQuoteChar on both sides.
     */
    protected String encloseValue(final String value, final String dataTypeName) {
        return isAlreadyEnclosedValue(dataTypeName, value)
                ? value
                : getLiteralQuoteChar()
                + LiteralUtils.escapeString(value, getLiteralQuoteChar(), getEscapeChar())
                + getLiteralQuoteChar();
    }

    /**
     * Called only for the first row's null cells; later rows always get plain "NULL".
     */
    protected String castFirstRowNullIfRequired(final BaseDataType dataType) {
        // override if columns types cast is required for first row values (protect from wrong type detection)
        return "NULL";
    }

    @Override
    public String generateInsertRow(final Object[] row,
                                    final AdvancedQueryGeneratorOptions queryOptions,
                                    final boolean isFirstRow) {
        // Produces one VALUES tuple, e.g. row {1, null} for nullable columns gives "(1, NULL)".
        return "(" + mapRow(row, queryOptions, isFirstRow).collect(Collectors.joining(", ")) + ")";
    }

    /**
     * The pattern is inserted between single quotes without escaping, so it must not itself
     * contain a quote.
     */
    protected static Function<InsertCell, InsertCell> dateTypeCastFunction(final String datePattern) {
        return cell -> cell.withValue("TO_DATE(%s, '%s')".formatted(cell.value, datePattern));
    }

    protected static Function<InsertCell, InsertCell> timestampTypeCastFunction(final String datePattern) {
        return cell -> cell.withValue("TO_TIMESTAMP(%s, '%s')".formatted(cell.value, datePattern));
    }

    /**
     * Produces only the statement head up to and including VALUES; rows from generateInsertRow are
     * appended after it.
     */
    @Override
    public String generateInsertWithColumns() {
        StringBuilder sb = new StringBuilder();
        appendInsert(sb);
        appendInto(sb, rootPath(table));

        appendColumns(sb, columnNames());

        appendValues(sb);
        return sb.toString();
    }

    @Immutable
    public static class InsertCell {
        public final int index;
        public final String value;
        public final Column<?> column;

        public static InsertCell createDefault() {
            // The default has a null column and index 0; mapCell always sets value, column and
            // index before any function sees the cell.
            return new InsertCell(0, "", null);
        }

        @ConstructorProperties({"index", "value", "column"})
        private InsertCell(final int index, final String value, final Column<?> column) {
            this.index = index;
            this.value = value;
            this.column = column;
        }

        @Override
        public boolean equals(final Object o) {
            if (o == this) {
                return true;
            }
            if (!(o instanceof InsertCell other)) {
                return false;
            }
            // canEqual keeps equality symmetric should a subclass add state.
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

        @Override
        public int hashCode() {
            final int prime = 59;
            int result = 1;
            result = result * prime + index;
            result = result * prime + (value == null ? 43 : value.hashCode());
            result = result * prime + (column == null ? 43 : column.hashCode());
            return result;
        }

        public InsertCell withIndex(int index) {
            return this.index == index ? this : new InsertCell(index, value, column);
        }

        public InsertCell withValue(String value) {
            // Reference comparison, not equals: an equal but distinct string still yields a new
            // instance, which is harmless since the fields match.
            return this.value == value ? this : new InsertCell(index, value, column);
        }

        public InsertCell withColumn(Column<?> column) {
            return this.column == column ? this : new InsertCell(index, value, column);
        }
    }

    private String mapBoolean(@Nonnull final String value) {
        return mapBoolean(getBooleanValue(value));
    }

    protected String mapBoolean(final boolean value) {
        return value ? "TRUE" : "FALSE";
    }

    protected boolean getBooleanValue(@Nonnull final String value) {
        if (DataTypeParser.isTrue(value)) {
            return true;
        }
        if (DataTypeParser.isFalse(value)) {
            return false;
        }
        throw new QuabevelRuntimeException(Messages.getUnknownBooleanValueMessage(value));
    }

    /**
     * upperCaseDataTypeName is the type name upper-cased with the English locale, so results do
     * not vary with the default locale.
     */
    private record ColumnConversion(boolean isEnclosing,
                                    boolean isBoolean,
                                    List<Function<InsertCell, InsertCell>> functions,
                                    String upperCaseDataTypeName) {
    }

    private ColumnConversion getConversion(final DataType dataType,
                                           final AdvancedQueryGeneratorOptions queryOptions) {
        // The flag checks get the upper-cased name, while getTypeConversionFunctions gets the name
        // in its original case.
        final String dataTypeName = dataType.getName().toUpperCase(Locale.ENGLISH);
        return new ColumnConversion(
                isEnclosingDataType(dataTypeName),
                isBooleanDataType(dataTypeName),
                getTypeConversionFunctions(dataType.getName(), queryOptions),
                dataType.getName().toUpperCase(Locale.ENGLISH));
    }
}
