/*
 * Adapts the generic insert-with-rows script builder to Snowflake. Questions about data types go
 * to the shared SNOWFLAKE_DATA_TYPE_CHECKER. getTypeConversionFunctions picks at most one cast,
 * which wraps a cell value in a Snowflake conversion call. Literals use single quotes with
 * backslash escapes, and the statement size limit depends on size alone.
 */
package platforms.snowflake.model.entities.sqlgeneration;

import com.quabevel.amp.platformplugin.api.dataimport.datainsert.sqlgenerator.AbstractInsertWithRowsScriptGenerator;
import com.quabevel.amp.platformplugin.model.entities.api.Column;
import com.quabevel.amp.platformplugin.model.entities.base.table.AbstractTable;
import com.quabevel.pro.platform.commonapi.dataimport.datainsert.sqlgenerator.option.AdvancedQueryGeneratorOptions;

import java.util.List;
import java.util.function.Function;

import javax.annotation.Nonnull;

import static platforms.snowflake.model.info.datatype.SnowflakeDataTypeChecker.SNOWFLAKE_DATA_TYPE_CHECKER;

public class SnowflakeInsertWithRowsScriptGenerator extends AbstractInsertWithRowsScriptGenerator {
    /**
     * 1024 * 1024 = 1,048,576.
     */
    public static final int QUERY_SIZE_LIMIT = 1024 * 1024;

    public SnowflakeInsertWithRowsScriptGenerator(
            @Nonnull AbstractTable table,
            @Nonnull List<Column<?>> projectableColumns,
            AdvancedQueryGeneratorOptions queryOptions) {
        super(table, projectableColumns, queryOptions);
    }

    @Override
    protected boolean isEnclosingDataType(@Nonnull String dataTypeName) {
        return SNOWFLAKE_DATA_TYPE_CHECKER.isEnclosingDataType(dataTypeName);
    }

    @Override
    protected boolean isNumericDataType(@Nonnull String dataTypeName) {
        return SNOWFLAKE_DATA_TYPE_CHECKER.isNumericDataType(dataTypeName);
    }

    @Override
    protected boolean isBooleanDataType(@Nonnull String dataTypeName) {
        return SNOWFLAKE_DATA_TYPE_CHECKER.isBooleanDataType(dataTypeName);
    }

    /**
     * Checks run in a fixed order and the first match wins, so a type that passes several checks
     * gets the earlier cast. The date and timestamp checks also see the configured format. A type
     * that matches nothing gets an empty list, meaning no conversion function.
     */
    @Override
    protected List<Function<InsertCell, InsertCell>> getTypeConversionFunctions(
            String originalType, AdvancedQueryGeneratorOptions queryOptions) {
        String dateFormat = queryOptions.dateTimeOptions().dateFormat();
        String dateTimeFormat = queryOptions.dateTimeOptions().dateTimeFormat();

        if (SNOWFLAKE_DATA_TYPE_CHECKER.isDateCastDataType(originalType, dateFormat)) {
            return List.of(dateTypeCastFunction(dateFormat));
        }
        if (SNOWFLAKE_DATA_TYPE_CHECKER.isTimestampCastDataType(originalType, dateTimeFormat)) {
            return List.of(timestampTypeCastFunction(dateTimeFormat));
        }
        if (SNOWFLAKE_DATA_TYPE_CHECKER.isTimestampTzCastDataType(originalType, dateTimeFormat)) {
            return List.of(timestampTzTypeCastFunction(dateTimeFormat));
        }
        if (SNOWFLAKE_DATA_TYPE_CHECKER.isTimestampNtzCastDataType(originalType, dateTimeFormat)) {
            return List.of(timestampNtzTypeCastFunction(dateTimeFormat));
        }
        if (SNOWFLAKE_DATA_TYPE_CHECKER.isTimestampLtzCastDataType(originalType, dateTimeFormat)) {
            return List.of(timestampLtzTypeCastFunction(dateTimeFormat));
        }
        // Binary takes no format, unlike the date and timestamp casts above.
        if (SNOWFLAKE_DATA_TYPE_CHECKER.isBinaryDataType(originalType)) {
            return List.of(binaryFunction());
        }

        return List.of();
    }

    @Override
    protected char getLiteralQuoteChar() {
        return '\'';
    }

    @Override
    protected char getEscapeChar() {
        return '\\';
    }

    @Override
    public boolean isInsertExceedsQuerySizeLimit(final int statementSize, int rowCount) {
        // Only statementSize decides: 1,048,577 exceeds the limit, while 1,048,576 does not.
        return statementSize > QUERY_SIZE_LIMIT;
    }

    /**
     * For value v and pattern p this yields TO_TIMESTAMP_TZ('v', p). The pattern is inserted
     * verbatim, so it must already be valid SQL text such as a quoted literal; the NTZ and LTZ
     * variants below differ only in the function name.
     */
    private static Function<InsertCell, InsertCell> timestampTzTypeCastFunction(String datePattern) {
        return cell -> cell.withValue("TO_TIMESTAMP_TZ('%s', %s)".formatted(cell.value, datePattern));
    }

    private static Function<InsertCell, InsertCell> timestampNtzTypeCastFunction(String datePattern) {
        return cell -> cell.withValue("TO_TIMESTAMP_NTZ('%s', %s)".formatted(cell.value, datePattern));
    }

    private static Function<InsertCell, InsertCell> timestampLtzTypeCastFunction(String datePattern) {
        return cell -> cell.withValue("TO_TIMESTAMP_LTZ('%s', %s)".formatted(cell.value, datePattern));
    }

    private static Function<InsertCell, InsertCell> binaryFunction() {
        // Yields TO_BINARY('v') with no format argument.
        return cell -> cell.withValue("TO_BINARY('%s')".formatted(cell.value));
    }
}
