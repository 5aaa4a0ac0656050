/*
 * Specializes the shared row-insert script generator for Databricks. Data type tests go to the
 * Databricks type checker, string literals use a single quote with backslash escaping, and a
 * statement larger than 1 MiB counts as over the limit. For a column's original type it can supply
 * one conversion that wraps each cell value in to_date, to_timestamp or a hex binary literal.
 */
package platform.databricks.sqlscript;

import static platform.databricks.model.info.datatype.DatabricksDataTypeChecker.DATABRICKS_DATA_TYPE_CHECKER;
import static platform.databricks.sqlscript.DatabricksGeneratorUtil.getFormattedDate;
import static platform.databricks.sqlscript.DatabricksGeneratorUtil.getFormattedTimestamp;

import com.quabevel.amp.platformplugin.api.dataimport.datainsert.sqlgenerator.AbstractInsertWithRowsScriptGenerator;
import com.quabevel.amp.platformplugin.model.entities.api.Column;
import com.quabevel.amp.platformplugin.model.entities.base.table.AbstractTable;
import com.quabevel.pro.common.utils.CommonStringUtils;
import com.quabevel.pro.platform.commonapi.dataimport.datainsert.sqlgenerator.option.AdvancedQueryGeneratorOptions;

import java.util.List;
import java.util.function.Function;

import javax.annotation.Nonnull;

public class DatabricksInsertWithRowsScriptGenerator extends AbstractInsertWithRowsScriptGenerator {
    /**
     * 1048576 is 1024 × 1024; only the statement size is compared against it, and the row count is
     * ignored.
     */
    private static final int QUERY_SIZE_LIMIT = 1048576; // 1Mb
    private static final char QUOTE_CHAR = '\'';
    private static final char ESCAPE_CHAR = '\\';

    public DatabricksInsertWithRowsScriptGenerator(@Nonnull final AbstractTable table,
                                                   @Nonnull final List<Column<?>> columns,
                                                   AdvancedQueryGeneratorOptions queryOptions) {
        super(table, columns, queryOptions);
    }

    @Override
    protected boolean isNumericDataType(@Nonnull String dataTypeName) {
        return DATABRICKS_DATA_TYPE_CHECKER.isNumericDataType(dataTypeName);
    }

    @Override
    protected boolean isEnclosingDataType(@Nonnull String dataTypeName) {
        return DATABRICKS_DATA_TYPE_CHECKER.isEnclosingDataType(dataTypeName);
    }

    @Override
    protected boolean isBooleanDataType(@Nonnull String dataTypeName) {
        return DATABRICKS_DATA_TYPE_CHECKER.isBooleanDataType(dataTypeName);
    }

    /**
     * Returns at most one conversion, trying date, then timestamp, then binary, so a type that
     * passes more than one check gets the first match.
     */
    @Override
    protected List<Function<InsertCell, InsertCell>> getTypeConversionFunctions(final String originalType, final AdvancedQueryGeneratorOptions queryOptions) {
        String dateFormat = queryOptions.dateTimeOptions().dateFormat();
        String dateTimeFormat = queryOptions.dateTimeOptions().dateTimeFormat();

        // A blank format skips the cast and leaves the value unchanged; with dateFormat
        // yyyy-MM-dd, a value v becomes to_date(v, 'yyyy-MM-dd').
        if (DATABRICKS_DATA_TYPE_CHECKER.isDateCastDataType(originalType) && !CommonStringUtils.isBlank(dateFormat))
            return List.of(databricksDateTypeCastFunction(dateFormat));
        if (DATABRICKS_DATA_TYPE_CHECKER.isTimestampCastDataType(originalType) && !CommonStringUtils.isBlank(dateTimeFormat))
            return List.of(databricksTimestampTypeCastFunction(dateTimeFormat));
        // Binary needs no format option, so its conversion applies whenever the type matches.
        if (DATABRICKS_DATA_TYPE_CHECKER.isBinaryDataType(originalType))
            return List.of(databricksBinaryTypeCastFunction());

        return List.of();
    }

    @Override
    protected char getLiteralQuoteChar()
    {
        return QUOTE_CHAR;
    }

    @Override
    protected char getEscapeChar()
    {
        return ESCAPE_CHAR;
    }

    @Override
    public boolean isInsertExceedsQuerySizeLimit(final int insertStatementSize, final int rowCount) {
        // Because rowCount is unused, a single very wide row and many small rows are judged only
        // by their combined text length.
        return insertStatementSize > QUERY_SIZE_LIMIT;
    }

    private static Function<InsertCell, InsertCell> databricksDateTypeCastFunction(String pattern) {
        return insertCell -> insertCell.withValue(getFormattedDate(insertCell.value, pattern));
    }

    private static Function<InsertCell, InsertCell> databricksTimestampTypeCastFunction(String pattern) {
        return insertCell -> insertCell.withValue(getFormattedTimestamp(insertCell.value, pattern));
    }

    private static Function<InsertCell, InsertCell> databricksBinaryTypeCastFunction() {
        // The value is placed between X' and ' as it stands, so 0A1B becomes X'0A1B'; this forms a
        // valid hex literal only when the value is hex digits.
        return insertCell -> insertCell.withValue("X'%s'".formatted(insertCell.value));
    }
}
