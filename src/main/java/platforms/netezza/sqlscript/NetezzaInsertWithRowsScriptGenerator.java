/*
 * Turns rows of values into batches of Netezza INSERT statements for one table, each made of an
 * INSERT header followed by per-row SELECT text from the shared insert-select iterator.
 * generateInsertQueries pairs this generator with that iterator and a header built from the table
 * path and column names. The iterator then calls back into mapRow, the size check and the type
 * hooks. Binary varying and ST_GEOMETRY values become hex literals wrapped in an explicit CAST.
 * Date and timestamp values get format-based casts when a format is configured, and a first-row
 * NULL is wrapped in a CAST to the column type.
 */
package platforms.netezza.sqlscript;

import com.quabevel.amp.platformplugin.api.dataimport.datainsert.sqlgenerator.AbstractInsertWithRowsScriptGenerator;
import com.quabevel.amp.platformplugin.model.entities.api.Column;
import com.quabevel.amp.platformplugin.model.entities.base.table.AbstractTable;
import com.quabevel.amp.platformplugin.sqlgenerator.util.BaseInsertSelectUnionAllScriptIterator;
import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.commonapi.dataimport.datainsert.sqlgenerator.IterableImpl;
import com.quabevel.pro.platform.commonapi.dataimport.datainsert.sqlgenerator.option.AdvancedQueryGeneratorOptions;
import com.quabevel.pro.platform.commonapi.datatype.BaseDataType;

import java.util.Iterator;
import java.util.List;
import java.util.function.Function;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import javax.annotation.Nonnull;

import platforms.netezza.model.info.datatype.NetezzaDataTypeChecker;
import platforms.netezza.model.info.datatype.NetezzaDataTypes;

@SuppressWarnings("unused")
public final class NetezzaInsertWithRowsScriptGenerator extends AbstractInsertWithRowsScriptGenerator {
    private static final int QUERY_SIZE_LIMIT = 32768;
    private static final String HEX_VALUE_IDENTIFIER = "x";
    private static final String HEX_VALUE_PREFIX_LOWER_CASE = "x'";
    private static final String HEX_VALUE_PREFIX_UPPER_CASE = "X'";
    private static final String HEX_VALUE_SUFFIX = "'";

    public NetezzaInsertWithRowsScriptGenerator(
            @Nonnull final AbstractTable table,
            @Nonnull final List<Column<?>> projectableColumns,
            AdvancedQueryGeneratorOptions queryOptions) {
        super(table, projectableColumns, queryOptions);
    }

    @Override
    protected boolean isEnclosingDataType(@Nonnull final String dataTypeName) {
        return NetezzaDataTypeChecker.NETEZZA_DATA_TYPE_CHECKER.isEnclosingDataType(dataTypeName);
    }

    @Override
    protected boolean isAlreadyEnclosedValue(@Nonnull final String dataTypeName, @Nonnull final String value) {
        return (NetezzaDataTypeChecker.NETEZZA_DATA_TYPE_CHECKER.isStGeometryDataType(dataTypeName) || NetezzaDataTypeChecker.NETEZZA_DATA_TYPE_CHECKER.isBinaryVaryingDataType(dataTypeName))
                && isAlreadyEnclosedHexadecimalValue(value);
    }

    @Override
    protected boolean isNumericDataType(@Nonnull final String dataTypeName) {
        return NetezzaDataTypeChecker.NETEZZA_DATA_TYPE_CHECKER.isNumericDataType(dataTypeName);
    }

    @Override
    protected boolean isBooleanDataType(@Nonnull final String dataTypeName) {
        return NetezzaDataTypeChecker.NETEZZA_DATA_TYPE_CHECKER.isBooleanDataType(dataTypeName);
    }

    @Override
    protected List<Function<InsertCell, InsertCell>> getTypeConversionFunctions(
            final String originalType,
            AdvancedQueryGeneratorOptions queryOptions) {
        // The conversions run in list order: the hex prefix is added first, then the CAST wraps
        // the prefixed literal. For example, a cell value '0A' becomes x'0A' and then CAST(x'0A'
        // AS type).
        if (NetezzaDataTypeChecker.NETEZZA_DATA_TYPE_CHECKER.isBinaryVaryingDataType(originalType)
                || NetezzaDataTypeChecker.NETEZZA_DATA_TYPE_CHECKER.isStGeometryDataType(originalType)) {
            return List.of(defineAsHexDecimalFormat(), explicitCastFunction());
        }

        final String dateFormat = queryOptions.dateTimeOptions().dateFormat();
        final String dateTimeFormat = queryOptions.dateTimeOptions().dateTimeFormat();
        // A date cast applies only when the date format option is non-blank. Timestamps follow the
        // same rule with the date-time format.
        if (NetezzaDataTypeChecker.NETEZZA_DATA_TYPE_CHECKER.isDateDataType(originalType)
                && !CommonStringUtils.isBlank(dateFormat)) {
            return List.of(dateTypeCastFunction(dateFormat));
        }

        if (NetezzaDataTypeChecker.NETEZZA_DATA_TYPE_CHECKER.isTimestampDataType(originalType)
                && !CommonStringUtils.isBlank(dateTimeFormat)) {
            return List.of(timestampTypeCastFunction(dateTimeFormat));
        }

        // Other types, and dates or timestamps with a blank format, get no conversion functions.
        return List.of();
    }

    @Override
    protected char getLiteralQuoteChar() {
        return NetezzaSqlTokens.SQL_LITERAL_QUOTE;
    }

    @Override
    protected char getEscapeChar() {
        return NetezzaSqlTokens.SQL_LITERAL_ESCAPE_CHAR;
    }

    @Override
    public boolean isInsertExceedsQuerySizeLimit(final int statementSize, int rowCount) {
        return statementSize > QUERY_SIZE_LIMIT;
    }

    @Override
    public Iterable<String> generateInsertQueries(Iterator<Object[]> rows) {
        // The header is built anew on each call. This generator instance is passed along so the
        // iterator can call back into it for each row.
        return new IterableImpl<>(
                new BaseInsertSelectUnionAllScriptIterator(
                        this,
                        rows,
                        this.queryOptions,
                        getInsertHeader()));
    }

    @Override
    public Stream<String> mapRow(Object[] row, AdvancedQueryGeneratorOptions queryOptions, boolean isFirstRow) {
        return IntStream.range(0, row.length)
                .mapToObj(index -> mapCell(index, row[index], queryOptions, isFirstRow));
    }

    @Override
    protected String castFirstRowNullIfRequired(BaseDataType dataType) {
        return getExplicitCast("NULL", dataType);
    }

    /**
     * Values already in x'...' form pass through unchanged, so a hex literal is never prefixed
     * twice.
     */
    private static Function<InsertCell, InsertCell> defineAsHexDecimalFormat() {
        return cell -> isAlreadyEnclosedHexadecimalValue(cell.value)
                ? cell
                : cell.withValue(HEX_VALUE_IDENTIFIER + cell.value);
    }

    private static Function<InsertCell, InsertCell> explicitCastFunction() {
        return cell -> cell.withValue(getExplicitCast(cell.value, cell.column.getDataType()));
    }

    /**
     * Output has the shape CAST(value AS type), with the type written by
     * NetezzaDataTypes.formatDataType.
     */
    private static String getExplicitCast(String value, BaseDataType dataType) {
        final StringBuilder sb = new StringBuilder();
        sb.append("CAST");
        sb.append('(');
        sb.append(value);
        sb.append(' ');
        sb.append("AS");
        sb.append(' ');
        sb.append(NetezzaDataTypes.formatDataType(dataType));
        sb.append(')');
        return sb.toString();
    }

    /**
     * The INSERT INTO clause for the table's root path plus its column list, ending in a newline
     * so the row text starts on its own line.
     */
    private String getInsertHeader() {
        final StringBuilder sb = new StringBuilder();
        appendInsert(sb);
        appendInto(sb, rootPath(table));
        appendColumns(sb, columnNames());
        sb.append("\n");
        return sb.toString();
    }

    /**
     * Both the prefix and the closing quote are required. For example, x'0A1B' and X'0A1B' match,
     * while x'0A1B without the closing quote does not.
     */
    private static boolean isAlreadyEnclosedHexadecimalValue(String value) {
        return (value.startsWith(HEX_VALUE_PREFIX_LOWER_CASE) || value.startsWith(HEX_VALUE_PREFIX_UPPER_CASE))
                && value.endsWith(HEX_VALUE_SUFFIX);
    }
}
